package sco;

/**
 * Enthält die Modelle des Niveaus 4 im Format [Sagoma 1, Sagoma 2, Sagoma 3, Sagoma 4].
 * Die Sagome eines Modells sind von unten nach oben gelistet.
 *
 */
public class niv4 {

	/**
	 * There are 427 rows, matching nivLaenge[4]. Each row holds listLaenge[4] = 4 codes, bottom
	 * first: a card, then cut stencils as Fertig.modelle enumerates them.
	 * Triangles may also be turned (113, 213, 313), so this level needs 'Ruotare'; the models
	 * without a turned triangle stay for play without rotation.
	 */
	public static String modset4[][] = Fertig.modelle(StrategieCognitive.listLaenge[4], true, StrategieCognitive.nivLaenge[4]);
}
