package sco;

/**
 * Enthält die Modelle des Niveaus 7 im Format [Sagoma 1, Sagoma 2, Sagoma 3, Sagoma 4, Sagoma 5].
 * Die Sagome eines Modells sind von unten nach oben gelistet.
 *
 */
public class niv7 {

	/**
	 * There are 1438 rows, matching nivLaenge[7]. Each row holds listLaenge[7] = 5 codes, bottom
	 * first: a card, then cut stencils as Fertig.modelle enumerates them.
	 * Triangles may also be turned (113, 213, 313), so this level needs 'Ruotare'; the models
	 * without a turned triangle stay for play without rotation.
	 */
	public static String modset7[][] = Fertig.modelle(StrategieCognitive.listLaenge[7], true, StrategieCognitive.nivLaenge[7]);
}
