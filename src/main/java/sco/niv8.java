package sco;

/**
 * Enthält die Modelle des Niveaus 8 im Format [Sagoma 1, Sagoma 2, Sagoma 3, Sagoma 4, Sagoma 5, Sagoma 6, Sagoma 7].
 * Die Sagome eines Modells sind von unten nach oben gelistet.
 *
 */
public class niv8 {

	/**
	 * There are 506 rows, matching nivLaenge[8]. Each row holds listLaenge[8] = 7 codes, bottom
	 * first: a card, then cut stencils as Fertig.modelle enumerates them. No turned
	 * triangles.
	 */
	public static String modset8[][] = Fertig.modelle(StrategieCognitive.listLaenge[8], false, StrategieCognitive.nivLaenge[8]);
}
