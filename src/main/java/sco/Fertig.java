package sco;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.SwingUtilities;

/**
 * Beurteilt die Antwort (StrategieCognitive.usans) gegen das Modell (ScoPanel.modSet),
 * gibt die Rückmeldung aus und führt die Statistik.
 *
 */
public class Fertig {

	/**
	 * Row 0 counts the first answer to a model (and the presented models, index 0); row 1 counts
	 * every later answer to the same model (and the shown solutions, index 45).
	 */
	public static int errorCount[][] = new int[2][47];
	public static int performance = 0;
	static int versuche = 0; // falsche Antworten auf das aktuelle Modell
	static boolean gezeigt = false; // Lösung des aktuellen Modells schon gezeigt

	/**
	 * One stencil picked (b) where the model has another (a): {b, a, message after 'Finito',
	 * message with immediate feedback}; 0 where the mode has no message of its own.
	 */
	static final int TAUSCH[][] = {
		{2,3,2,0},{3,2,2,0},{7,8,3,0},{8,7,3,0},{9,14,5,0},{14,9,5,0},{4,2,6,0},{4,3,6,26},
		{9,7,7,33},{9,8,7,0},{14,7,8,0},{14,8,8,0},{7,14,8,0},{8,14,8,0},{5,15,9,0},{15,5,10,0},
		{4,13,12,0},{13,4,13,0},{5,2,0,25},{5,3,0,27},{3,4,0,28},{5,4,0,29},{2,5,0,30},{3,5,0,31},
		{4,5,0,32},{7,9,0,34},{13,12,0,35},{14,12,0,36},{12,13,0,37},{14,13,0,38},{12,14,0,39},{13,14,0,40},
	};

	/**
	 * spont: automatic answer from MainPanel.MyThread; fertig: the answer is complete ('Finito'),
	 * false when a single pick is judged at once.
	 */
	public static void evaluateResp(boolean spont, boolean fertig) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> evaluateResp(spont, fertig));
			return;
		}
		List<String> antwort = StrategieCognitive.usans;
		int zeile = versuche == 0 ? 0 : 1;
		if (spont) {
			errorCount[zeile][46]++;
		}
		long dauer = Calendar.getInstance().getTimeInMillis() - ScoPanel.solutTime;
		int n = fehler(antwort, ScoPanel.modSet, fertig);
		if (n == 44 && dauer < 1000L * ScoPanel.modSet.size()) {
			n = 41;
		}
		if (n == 0) {
			performance++;
			int lob = dauer < 3000L * ScoPanel.modSet.size() ? 49 : performance > 4 ? 50 : 47 + performance % 2;
			if (StrategieCognitive.positive) {
				ausgeben(versuche == 0 ? 46 : 45, lob);
			} else {
				ausgeben(versuche == 0 ? 46 : 45);
			}
		} else {
			errorCount[zeile][n]++;
			if (n != 42) {
				versuche++;
			}
			ausgeben(n);
		}
		if (StrategieCognitive.prot > 0) {
			MainPanel.writeProt("\\par " + (spont ? "Risposta automatica: " : "Risposta: ") + antwort + " " + StrategieCognitive.feedBackText, true);
		}
		if (ScoPanel.panel != null) {
			ScoPanel.panel.beurteilt(n);
		}
	}

	/**
	 * Gives the messages out, written (ScoPanel shows feedBackText) and oral (one sound each).
	 */
	static void ausgeben(int... n) {
		String text = "";
		for (int i : n) {
			text += StrategieCognitive.feedBackTexte[i] + " ";
		}
		StrategieCognitive.feedBackText = text.trim();
		if (ScoPanel.panel != null) {
			ScoPanel.panel.zeigeText();
		}
		if (StrategieCognitive.oral) {
			new Thread(() -> {
				for (int i : n) {
					sprechen(i);
				}
			}).start();
		}
	}

	// Ohne Audiogerät (z. B. unter Xvfb) wird still weitergemacht.
	static void sprechen(int n) {
		try (Clip clip = AudioSystem.getClip()) {
			clip.open(AudioSystem.getAudioInputStream(Fertig.class.getClassLoader().getResource("Feedback_" + n + ".wav")));
			clip.start();
			Thread.sleep(clip.getMicrosecondLength() / 1000 + 100);
		} catch (Exception | LinkageError e) {
		}
	}

	/**
	 * Returns 0 for a right answer, else the index of the message that best explains the error.
	 */
	static int fehler(List<String> u, List<String> m, boolean fertig) {
		if (u.isEmpty()) {
			return 43;
		}
		if (!karte(u.get(0))) {
			return 16;
		}
		for (int i = 1; i < u.size(); i++) {
			if (karte(u.get(i))) {
				return 17;
			}
		}
		if (farbe(u.get(0)) != farbe(m.get(0))) {
			return 20;
		}
		for (String c : u) {
			if (m.stream().noneMatch(x -> farbe(x) == farbe(c))) {
				return 1;
			}
		}
		for (int i = 1; i < u.size(); i++) {
			if (farbe(u.get(i)) == farbe(u.get(i - 1))) {
				return 22;
			}
		}
		if (versteckt(u)) {
			return 18;
		}
		if (u.size() > m.size()) {
			return 24;
		}
		if (fertig && u.size() < m.size()) {
			return 23;
		}
		if (u.equals(m)) {
			return 0;
		}
		if (u.size() == m.size()) {
			List<String> umgekehrt = new ArrayList<String>(u.subList(1, u.size()));
			Collections.reverse(umgekehrt);
			if (umgekehrt.equals(m.subList(1, m.size()))) {
				return 19;
			}
			if (sortiert(u).equals(sortiert(m))) {
				// rote Kreuzschablone und grüne Kreuzschablone vertauscht?
				List<String> t = new ArrayList<String>(m);
				int rot = -1;
				for (String k : new String[] {"7", "8", "9"}) {
					rot = Math.max(rot, t.indexOf(k));
				}
				if (rot >= 0 && t.contains("14")) {
					Collections.swap(t, rot, t.indexOf("14"));
				}
				return t.equals(u) ? 15 : 21;
			}
			List<Integer> fu = new ArrayList<Integer>(), fm = new ArrayList<Integer>();
			for (int i = 0; i < u.size(); i++) {
				fu.add(farbe(u.get(i)));
				fm.add(farbe(m.get(i)));
			}
			if (!fu.equals(fm) && sortiert(fu).equals(sortiert(fm))) {
				return 14;
			}
		}
		int stelle = -1, anzahl = 0;
		for (int i = 0; i < u.size(); i++) {
			if (!u.get(i).equals(m.get(i))) {
				stelle = i;
				anzahl++;
			}
		}
		if (anzahl == 0) {
			return 42; // richtig, aber noch nicht fertig
		}
		if (anzahl == 1) {
			int b = Integer.parseInt(u.get(stelle)) % 100, a = Integer.parseInt(m.get(stelle)) % 100;
			if (a == 13 && b == 13) {
				return 11;
			}
			for (int[] t : TAUSCH) {
				if (t[0] == b && t[1] == a) {
					return fertig ? (t[2] != 0 ? t[2] : t[3]) : (t[3] != 0 ? t[3] : t[2]);
				}
			}
			if ((a == 2 || a == 3) && farbe(u.get(stelle)) != 0) {
				return 4;
			}
		}
		return 44;
	}

	static <T extends Comparable<T>> List<T> sortiert(List<T> l) {
		List<T> s = new ArrayList<T>(l);
		Collections.sort(s);
		return s;
	}

	static boolean karte(String code) {
		return code.equals("1") || code.equals("6") || code.equals("10") || code.equals("11");
	}

	// 0 weiss, 1 rot, 2 blau, 3 grün
	static int farbe(String code) {
		int c = Integer.parseInt(code);
		return c <= 5 ? 0 : c <= 9 ? 1 : c == 10 || c == 15 ? 2 : 3;
	}

	/**
	 * Cut-out of a stencil on a 14 x 14 card (the image's 14 * vf), centred; a card has none.
	 * 113, 213 and 313 are the triangle turned by 90, 180 and 270 degrees.
	 */
	static Shape loch(String code) {
		int c = Integer.parseInt(code);
		Shape s;
		switch (c % 100) {
			case 2: s = new Rectangle2D.Double(3, 3, 8, 8); break;
			case 3: s = new Rectangle2D.Double(5, 5, 4, 4); break;
			case 4: s = vieleck(4, 5, 0); break;
			case 5: s = vieleck(6, 4.5, 0); break;
			case 7: s = kreuz(10, 2, 0); break;
			case 8: s = kreuz(6, 1.5, 0); break;
			case 9: s = kreuz(6, 1.5, 45); break;
			case 12: s = new Ellipse2D.Double(3, 3, 8, 8); break;
			case 13: s = vieleck(3, 5, -90); break;
			case 14: s = kreuz(10, 2, 45); break;
			case 15: s = vieleck(8, 4.5, 22.5); break;
			default: return new Rectangle();
		}
		return AffineTransform.getRotateInstance(Math.toRadians(90 * (c / 100)), 7, 7).createTransformedShape(s);
	}

	static Shape vieleck(int ecken, double radius, double start) {
		Path2D p = new Path2D.Double();
		for (int i = 0; i < ecken; i++) {
			double w = Math.toRadians(start + 360.0 * i / ecken);
			if (i == 0) {
				p.moveTo(7 + radius * Math.cos(w), 7 + radius * Math.sin(w));
			} else {
				p.lineTo(7 + radius * Math.cos(w), 7 + radius * Math.sin(w));
			}
		}
		p.closePath();
		return p;
	}

	static Shape kreuz(double laenge, double breite, double winkel) {
		Area a = new Area(new Rectangle2D.Double(7 - laenge / 2, 7 - breite / 2, laenge, breite));
		a.add(new Area(new Rectangle2D.Double(7 - breite / 2, 7 - laenge / 2, breite, laenge)));
		return AffineTransform.getRotateInstance(Math.toRadians(winkel), 7, 7).createTransformedShape(a);
	}

	static final int RASTER = 32;
	static Map<String, BitSet> masken = new HashMap<String, BitSet>();

	// Punkte eines Rasters auf der Karte, die im Ausschnitt liegen
	static BitSet maske(String code) {
		return masken.computeIfAbsent(code, c -> {
			BitSet b = new BitSet();
			Shape s = loch(c);
			for (int i = 0; i < RASTER * RASTER; i++) {
				b.set(i, s.contains((i % RASTER + 0.5) * 14 / RASTER, (i / RASTER + 0.5) * 14 / RASTER));
			}
			return b;
		});
	}

	/**
	 * A stencil is hidden when the cut-outs of all the stencils above it leave nothing of it to be
	 * seen; a card is hidden when no hole goes through all of them.
	 */
	static boolean versteckt(List<String> s) {
		for (int i = 0; i < s.size() - 1; i++) {
			BitSet durch = new BitSet();
			durch.set(0, RASTER * RASTER);
			for (int j = i + 1; j < s.size(); j++) {
				durch.and(maske(s.get(j)));
			}
			durch.andNot(maske(s.get(i)));
			if (durch.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The models that Fertig's rules allow at this length, in a fixed order (card first, then the
	 * stencils in code order; with drehen also the turned triangles), and of these anzahl spread
	 * evenly over the whole enumeration. Used by the tables niv2 to niv9.
	 */
	static String[][] modelle(int laenge, boolean drehen, int anzahl) {
		List<String[]> alle = new ArrayList<String[]>();
		for (String karte : new String[] {"1", "6", "10", "11"}) {
			List<String> s = new ArrayList<String>();
			s.add(karte);
			aufzaehlen(s, laenge, drehen, alle);
		}
		String tabelle[][] = new String[anzahl][];
		for (int i = 0; i < anzahl; i++) {
			tabelle[i] = alle.get((int) ((long) i * alle.size() / anzahl));
		}
		return tabelle;
	}

	static void aufzaehlen(List<String> s, int laenge, boolean drehen, List<String[]> alle) {
		if (s.size() == laenge) {
			alle.add(s.toArray(new String[0]));
			return;
		}
		for (String c : new String[] {"2", "3", "4", "5", "7", "8", "9", "12", "13", "113", "213", "313", "14", "15"}) {
			boolean doppelt = s.stream().anyMatch(x -> Integer.parseInt(x) % 100 == Integer.parseInt(c) % 100);
			if ((drehen || c.length() < 3) && !doppelt && farbe(c) != farbe(s.get(s.size() - 1))) {
				s.add(c);
				if (!versteckt(s)) {
					aufzaehlen(s, laenge, drehen, alle);
				}
				s.remove(s.size() - 1);
			}
		}
	}

	/**
	 * Writes the table of the errortext labels with the counts of both rows to the protocol;
	 * StrategieCognitive.beenden then closes it with "}".
	 */
	public static void statistics() {
		MainPanel.writeProt("\\par ", false);
		MainPanel.writeProt("\\par Statistica (prima risposta / risposte seguenti)", false);
		for (int i = 0; i < StrategieCognitive.errortext.length; i++) {
			MainPanel.writeProt(String.format("\\par %s %5d %5d", StrategieCognitive.errortext[i], errorCount[0][i], errorCount[1][i]), false);
		}
	}
}
