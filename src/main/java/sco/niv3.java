package sco;

/**
 * Enthält die Modelle des Niveaus 3 im Format [Sagoma 1, Sagoma 2, Sagoma 3, Sagoma 4].
 * Die Sagome eines Modells sind von unten nach oben gelistet.
 *
 */
public class niv3 {

	/**
	 * There are 354 rows, matching nivLaenge[3]. Each row holds listLaenge[3] = 4 codes, bottom
	 * first: a card, then cut stencils as Fertig.modelle enumerates them. No turned
	 * triangles.
	 */
	public static String modset3[][] = Fertig.modelle(StrategieCognitive.listLaenge[3], false, StrategieCognitive.nivLaenge[3]);
}
