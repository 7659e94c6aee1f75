package sco;

/**
 * Enthält die Modelle des Niveaus 6 im Format [Sagoma 1, Sagoma 2, Sagoma 3, Sagoma 4, Sagoma 5].
 * Die Sagome eines Modells sind von unten nach oben gelistet.
 *
 */
public class niv6 {

	/**
	 * There are 242 rows, matching nivLaenge[6]. Each row holds listLaenge[6] = 5 codes, bottom
	 * first: a card, then cut stencils as Fertig.modelle enumerates them.
	 * Triangles may also be turned (113, 213, 313), so this level needs 'Ruotare'; the models
	 * without a turned triangle stay for play without rotation.
	 */
	public static String modset6[][] = Fertig.modelle(StrategieCognitive.listLaenge[6], true, StrategieCognitive.nivLaenge[6]);
}
