package sco;

/**
 * Enthält die Modelle des Niveaus 2 im Format [Sagoma 1, Sagoma 2, Sagoma 3].
 * Die Sagome eines Modells sind von unten nach oben gelistet.
 *
 */
public class niv2 {

	/**
	 * There are 140 rows, matching nivLaenge[2]. Each row holds listLaenge[2] = 3 codes, bottom
	 * first: a card, then cut stencils as Fertig.modelle enumerates them. No turned
	 * triangles.
	 */
	public static String modset2[][] = Fertig.modelle(StrategieCognitive.listLaenge[2], false, StrategieCognitive.nivLaenge[2]);
}
