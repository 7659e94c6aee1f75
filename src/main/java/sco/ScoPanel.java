package sco;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Vollbild-Testfenster: links das Modell, daneben die Nachbildung des Kindes, rechts die
 * Sagome zum Anklicken, darunter die Knöpfe, die schriftliche Rückmeldung und die Analyse.
 * Alle Masse sind Vielfache von vf.
 *
 */
public class ScoPanel extends JPanel {

	public static int vf = 13; // Bildschirmfaktor 5-13
	public static List<String> modSet = new LinkedList<String>(); // aktuelles Modell, von unten nach oben
	public static long solutTime; // seit wann das aktuelle Modell gezeigt wird
	static ScoPanel panel;
	static Random zufall = new Random();
	static final int PAUSE = 1200; // ms je Schritt beim Vorzeigen der Lösung

	private final JLabel text = new JLabel();
	private final Analyse analyse = new Analyse();

	/**
	 * Chooses a model of level niv at random; without rotation, models with a turned triangle are
	 * skipped. The first model of a run is written to the protocol by "Inizio" itself.
	 */
	public static void chooseNewMod(boolean erster) {
		String zeile[];
		do {
			zeile = tabelle(StrategieCognitive.niv)[zufall.nextInt(StrategieCognitive.nivLaenge[StrategieCognitive.niv])];
		} while (!StrategieCognitive.turn && Arrays.stream(zeile).anyMatch(c -> c.length() > 2));
		modSet = new LinkedList<String>(Arrays.asList(zeile));
		Fertig.errorCount[0][0]++;
		Fertig.versuche = 0;
		Fertig.gezeigt = false;
		StrategieCognitive.behindChoosen = false;
		if (!erster) {
			MainPanel.writeProt("\\par " + Fertig.errorCount[0][0] + "\u00ac\u221e Modello: " + modSet, false);
			solutTime = Calendar.getInstance().getTimeInMillis();
			MainPanel.startCountTime = solutTime;
		}
	}

	static String[][] tabelle(int niv) {
		switch (niv) {
			case 2: return niv2.modset2;
			case 3: return niv3.modset3;
			case 4: return niv4.modset4;
			case 5: return niv5.modset5;
			case 6: return niv6.modset6;
			case 7: return niv7.modset7;
			case 8: return niv8.modset8;
			case 9: return niv9.modset9;
			default: return niv1.modset1;
		}
	}

	public ScoPanel() {
		panel = this;
		StrategieCognitive.usans.clear();
		setLayout(null);
		setBackground(Color.LIGHT_GRAY);

		// Sagome zum Anklicken, 5 je Reihe
		for (int i = 1; i <= 15; i++) {
			String code = String.valueOf(i);
			JButton sagoma = new JButton(new Icon() {
				public void paintIcon(Component c, Graphics g, int x, int y) {
					zeichne(g, Collections.singletonList(code), x, y, vf * 7, ScoPanel.this);
				}
				public int getIconWidth() {
					return vf * 7;
				}
				public int getIconHeight() {
					return vf * 7;
				}
			});
			sagoma.setBounds(vf * (68 + (i - 1) % 5 * 9), vf * (4 + (i - 1) / 5 * 9), vf * 8, vf * 8);
			sagoma.setBackground(Color.LIGHT_GRAY);
			sagoma.setActionCommand(code);
			sagoma.addActionListener(e -> waehlen(code));
			add(sagoma);
		}

		knopf("Finito", 4, StrategieCognitive.done).addActionListener(e -> Fertig.evaluateResp(false, true));
		knopf("Ruotare", 20, StrategieCognitive.turn).addActionListener(e -> ruotare());
		knopf("Dietro", 36, StrategieCognitive.behind).addActionListener(e -> {
			if (!StrategieCognitive.usans.isEmpty()) {
				StrategieCognitive.usans.remove(StrategieCognitive.usans.size() - 1);
				StrategieCognitive.behindChoosen = true;
				repaint();
			}
		});
		knopf("Fine", 52, true).addActionListener(e -> finire());

		text.setBounds(vf * 4, vf * 40, vf * 105, vf * 6);
		text.setFont(new Font("SansSerif", Font.BOLD, vf * 2));
		text.setVerticalAlignment(JLabel.TOP);
		add(text);

		analyse.setBounds(vf, vf * 47, vf * 111, vf * 25);
		analyse.setVisible(false);
		add(analyse);
	}

	private JButton knopf(String name, int x, boolean sichtbar) {
		JButton knopf = new JButton(name);
		knopf.setBounds(vf * x, vf * 34, vf * 14, vf * 5);
		knopf.setFont(new Font("SansSerif", Font.PLAIN, vf * 2));
		knopf.setBackground(Color.WHITE);
		knopf.setVisible(sichtbar);
		add(knopf);
		return knopf;
	}

	void waehlen(String code) {
		StrategieCognitive.usans.add(code);
		gewaehlt(code);
	}

	// dreht das zuletzt gewählte Dreieck um 90 Grad: 13 -> 113 -> 213 -> 313 -> 13
	void ruotare() {
		List<String> usans = StrategieCognitive.usans;
		if (!usans.isEmpty() && Integer.parseInt(usans.get(usans.size() - 1)) % 100 == 13) {
			int k = (Integer.parseInt(usans.get(usans.size() - 1)) / 100 + 1) % 4;
			usans.set(usans.size() - 1, k == 0 ? "13" : k + "13");
			gewaehlt("Ruotare");
		}
	}

	private void gewaehlt(String was) {
		MainPanel.startCountTime = Calendar.getInstance().getTimeInMillis();
		if (StrategieCognitive.prot == 2) {
			MainPanel.writeProt("\\par " + was, true);
		}
		repaint();
		if (!StrategieCognitive.done) {
			Fertig.evaluateResp(false, false);
		}
	}

	void zeigeText() {
		text.setText(StrategieCognitive.written ? "<html>" + StrategieCognitive.feedBackText : "");
	}

	/**
	 * Called by Fertig after each judgement with its message index (0 right, 42 right so far).
	 */
	void beurteilt(int n) {
		List<String> usans = StrategieCognitive.usans;
		if (n == 0) {
			naechstes();
			return;
		}
		if (n == 42) {
			return;
		}
		analyse.setVisible(StrategieCognitive.analyse);
		// Nach 'Finito' beginnt die Nachbildung neu; sofort beurteilt fällt nur die falsche
		// Sagoma weg, ein falsch gedrehtes Dreieck bleibt zum Drehen liegen.
		if (StrategieCognitive.done) {
			usans.clear();
		} else if (n != 11 && !usans.isEmpty()) {
			usans.remove(usans.size() - 1);
		}
		if (Fertig.gezeigt) {
			Fertig.ausgeben(58);
			naechstes();
		} else if (Fertig.versuche >= 3) {
			Fertig.ausgeben(56);
			if (frage(56)) {
				do {
					vorzeigen();
				} while (frage(57));
				Fertig.ausgeben(59);
				usans.clear();
				Fertig.gezeigt = true;
			} else {
				Fertig.ausgeben(58);
				naechstes();
			}
		}
		repaint();
	}

	private boolean frage(int n) {
		return JOptionPane.showConfirmDialog(this, StrategieCognitive.feedBackTexte[n], "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	// Zeigt die Lösung Schritt für Schritt vor; die Wartezeit für die automatische Antwort ruht.
	private void vorzeigen() {
		MainPanel.timerActive = false;
		List<String> usans = StrategieCognitive.usans;
		usans.clear();
		for (int i = 0; i < modSet.size(); i++) {
			usans.add(modSet.get(i).length() > 2 ? "13" : modSet.get(i));
			schritt(i == 0 ? 51 : i == modSet.size() - 1 ? 53 : 52);
			for (int k = 1; k <= Integer.parseInt(modSet.get(i)) / 100; k++) {
				usans.set(i, k + "13");
				schritt(54);
			}
		}
		schritt(55);
		Fertig.errorCount[1][45]++;
		MainPanel.timerActive = true;
		MainPanel.startCountTime = Calendar.getInstance().getTimeInMillis();
	}

	private void schritt(int n) {
		Fertig.ausgeben(n);
		paintImmediately(0, 0, getWidth(), getHeight());
		try {
			Thread.sleep(PAUSE);
		} catch (InterruptedException e) {
		}
	}

	private void naechstes() {
		chooseNewMod(false);
		StrategieCognitive.usans.clear();
		analyse.setVisible(false);
		repaint();
	}

	// Ende der Übung: der Thread für die automatische Antwort hält an, das Fenster schliesst sich.
	void finire() {
		MainPanel.notYetSignal = false;
		Fertig.ausgeben(60);
		if (StrategieCognitive.prot > 0) {
			MainPanel.writeProt("\\par " + StrategieCognitive.feedBackTexte[60], true);
		}
		Timer zu = new Timer(PAUSE, e -> MainPanel.aviWindow.dispose());
		zu.setRepeats(false);
		zu.start();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.DARK_GRAY);
		g.drawRect(vf * 4 - 1, vf * 4 - 1, vf * 28 + 1, vf * 28 + 1);
		g.drawRect(vf * 36 - 1, vf * 4 - 1, vf * 28 + 1, vf * 28 + 1);
		zeichne(g, modSet, vf * 4, vf * 4, vf * 28, this);
		zeichne(g, StrategieCognitive.usans, vf * 36, vf * 4, vf * 28, this);
	}

	/**
	 * Draws the stencils over one another, bottom first: each image is clipped to its card
	 * without the cut-out, so the stencils beneath show through.
	 */
	void zeichne(Graphics g, List<String> sagome, int x, int y, int groesse, Component beobachter) {
		AffineTransform t = new AffineTransform();
		t.translate(x, y);
		t.scale(groesse / 14.0, groesse / 14.0);
		for (String code : sagome) {
			Graphics2D g2 = (Graphics2D) g.create();
			Area karte = new Area(new Rectangle(0, 0, 14, 14));
			karte.subtract(new Area(Fertig.loch(code)));
			g2.clip(t.createTransformedShape(karte));
			g2.drawImage(getToolkit().getImage(getClass().getClassLoader().getResource("Stencil_" + vf + "_" + code + ".gif")), x, y, groesse, groesse, beobachter);
			g2.dispose();
		}
	}
}
