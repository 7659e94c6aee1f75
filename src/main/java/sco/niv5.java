package sco;

/**
 * Enthält die Modelle des Niveaus 5 im Format [Sagoma 1, Sagoma 2, Sagoma 3, Sagoma 4, Sagoma 5].
 * Die Sagome eines Modells sind von unten nach oben gelistet.
 *
 */
public class niv5 {

	/**
	 * There are 600 rows, matching nivLaenge[5]. Each row holds listLaenge[5] = 5 codes, bottom
	 * first: a card, then cut stencils as Fertig.modelle enumerates them. No turned
	 * triangles.
	 */
	public static String modset5[][] = Fertig.modelle(StrategieCognitive.listLaenge[5], false, StrategieCognitive.nivLaenge[5]);
}
