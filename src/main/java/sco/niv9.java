package sco;

/**
 * Enthält die Modelle des Niveaus 9 im Format [Sagoma 1, Sagoma 2, Sagoma 3, Sagoma 4, Sagoma 5, Sagoma 6, Sagoma 7].
 * Die Sagome eines Modells sind von unten nach oben gelistet.
 *
 */
public class niv9 {

	/**
	 * There are 1275 rows, matching nivLaenge[9]. Each row holds listLaenge[9] = 7 codes, bottom
	 * first: a card, then cut stencils as Fertig.modelle enumerates them.
	 * Triangles may also be turned (113, 213, 313), so this level needs 'Ruotare'; the models
	 * without a turned triangle stay for play without rotation.
	 */
	public static String modset9[][] = Fertig.modelle(StrategieCognitive.listLaenge[9], true, StrategieCognitive.nivLaenge[9]);
}
