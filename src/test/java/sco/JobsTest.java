/*
 * Tests drive the program as a user would: the settings window is opened once, and each test then
 * clicks its buttons and those of the test window through doClick on the event thread. All tests
 * share the static fields of StrategieCognitive, Fertig, ScoPanel and MainPanel, so a reset runs
 * before each test and the test window is closed after it. Modal file and question dialogs are
 * answered from the test thread, by Robot keystrokes or by setting the option pane's value. The
 * last tests call Fertig.fehler directly with fixed answers and check every level table.
 */
package sco;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test per job, run as the user does: clicks on the settings window and the test window. */
class JobsTest {

	/**
	 * Content panel of the settings window; start() replaces it after the protocol test closes the
	 * window.
	 */
	static MainPanel einstellungen;
	static JFrame hauptfenster;
	static final File ORDNER = new File("target/scotest");
	// eine Cartella mit Punkt im Namen: nur der Dateiname wird am Punkt gekuerzt
	static final File CARTELLA = new File(ORDNER, "v1.0");

	@BeforeAll
	static void fenster() throws Exception {
		// The folder must exist before the file dialogs save or read anything in it.
		CARTELLA.mkdirs();
		einstellungen = start();
	}

	// startet das Programm wie der Benutzer; die Knoepfe der Niveaus sind statisch, also gilt das neueste Fenster
	static MainPanel start() throws Exception {
		// invokeAndWait makes sure the window exists before the search; get() throws if no showing
		// "Impostazioni" frame is found.
		SwingUtilities.invokeAndWait(() -> StrategieCognitive.main(new String[0]));
		hauptfenster = (JFrame) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JFrame
				&& "Impostazioni".equals(((JFrame) w).getTitle()) && w.isShowing()).findFirst().get();
		return (MainPanel) hauptfenster.getContentPane().getComponent(0);
	}

	@BeforeEach
	void grundeinstellung() {
		// These statics are shared by every test, so each test starts from the same settings: a
		// very long idle time before an automatic answer, written feedback only, judging only
		// after 'Finito', and praise after a right answer.
		StrategieCognitive.niv = 1;
		StrategieCognitive.prot = 0;
		StrategieCognitive.spontan = 32767;
		StrategieCognitive.oral = false;
		StrategieCognitive.written = true;
		StrategieCognitive.done = true;
		StrategieCognitive.analyse = false;
		StrategieCognitive.positive = true;
	}

	@AfterEach
	void fine() throws Exception {
		// Setting notYetSignal to false stops the thread that gives automatic answers, as finire
		// does.
		MainPanel.notYetSignal = false;
		SwingUtilities.invokeAndWait(() -> MainPanel.aviWindow.dispose());
	}

	static AbstractButton knopf(Container c, String name) {
		for (Component k : c.getComponents()) {
			// Because && binds tighter than ||, the action command counts only for buttons with
			// empty text, that is, the stencil buttons whose commands are the codes "1" to "15".
			// The search is depth-first, and it returns null when nothing matches, so klick then
			// throws.
			if (k instanceof AbstractButton && (name.equals(((AbstractButton) k).getText()) || name.equals(((AbstractButton) k).getActionCommand()) && ((AbstractButton) k).getText().isEmpty())) {
				return (AbstractButton) k;
			}
			AbstractButton innen = k instanceof Container ? knopf((Container) k, name) : null;
			if (innen != null) {
				return innen;
			}
		}
		return null;
	}

	static void klick(Container c, String... namen) throws Exception {
		for (String name : namen) {
			// invokeAndWait returns only after the listener has run, so each assertion sees the
			// judgement made by the click; a click that opens a modal dialog must use invokeLater
			// instead.
			SwingUtilities.invokeAndWait(() -> knopf(c, name).doClick());
		}
	}

	static void inizio() throws Exception {
		klick(einstellungen, "Inizio");
		assertTrue(MainPanel.aviWindow.isShowing());
	}

	// tippt einen Pfad in den offenen Dateidialog
	static void tippen(String pfad) throws Exception {
		Robot r = new Robot();
		// The wait gives the file dialog time to open; upper-case letters are typed with Shift
		// held.
		r.delay(2000);
		for (char c : (pfad + "\n").toCharArray()) {
			int k = c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(c);
			if (Character.isUpperCase(c)) {
				r.keyPress(KeyEvent.VK_SHIFT);
			}
			r.keyPress(k);
			r.keyRelease(k);
			if (Character.isUpperCase(c)) {
				r.keyRelease(KeyEvent.VK_SHIFT);
			}
		}
		r.delay(1000);
	}

	static void warten(java.util.function.BooleanSupplier fertig) throws Exception {
		// Polls at most 100 times at 100 ms, about ten seconds, and then fails if the condition
		// still does not hold.
		for (int i = 0; i < 100 && !fertig.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(fertig.getAsBoolean());
	}

	@Test
	void controlsWriteTheStatics() throws Exception {
		klick(einstellungen, "Livello 3", "Protocollo dettagliato", "Con rotazione", "Con pulsante 'Dietro'", "30 secondi",
				"Con analisi della soluzione", "Senza risposta positiva", "Risposte immediate");
		assertEquals(3, StrategieCognitive.niv);
		assertEquals(2, StrategieCognitive.prot);
		assertTrue(StrategieCognitive.turn && StrategieCognitive.behind && StrategieCognitive.analyse);
		assertEquals(30, StrategieCognitive.spontan);
		assertFalse(StrategieCognitive.positive || StrategieCognitive.done);
		// Puts the shared buttons and statics back to the defaults that later tests expect.
		klick(einstellungen, "Livello 1", "Nessun protocollo", "Senza rotazione", "Senza pulsante 'Dietro'");
	}

	@Test
	void oneAnswerModeStaysOn() throws Exception {
		StrategieCognitive.oral = true;
		StrategieCognitive.written = false;
		// With oral feedback selected alone, clicking it again must leave it on, so at least one
		// feedback mode stays active.
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) knopf(einstellungen, "Risposte orali")).setSelected(true));
		klick(einstellungen, "Risposte orali");
		assertTrue(StrategieCognitive.oral);
		assertTrue(knopf(einstellungen, "Risposte orali").isSelected());
		klick(einstellungen, "Risposte scritte", "Risposte orali");
		assertFalse(StrategieCognitive.oral);
		assertTrue(StrategieCognitive.written);
		klick(einstellungen, "Risposte orali", "Risposte scritte");
	}

	@Test
	void profileSavedAndReadBack() throws Exception {
		File profil = new File(CARTELLA, "profilo.Avii");
		profil.delete();
		klick(einstellungen, "Livello 5", "Con rotazione");
		// invokeLater, because the save dialog is modal and would block invokeAndWait while Robot
		// types the path; the saved file carries the ".Avii" suffix even though the folder name
		// contains a dot.
		SwingUtilities.invokeLater(() -> knopf(einstellungen, "Salvare le impostazioni personali\u2026").doClick());
		tippen(new File(CARTELLA, "profilo").getAbsolutePath());
		warten(profil::exists);
		klick(einstellungen, "Livello 1", "Senza rotazione");
		SwingUtilities.invokeLater(() -> knopf(einstellungen, "Leggere le impostazioni personali\u2026").doClick());
		tippen(profil.getAbsolutePath());
		warten(() -> StrategieCognitive.niv == 5);
		assertTrue(StrategieCognitive.turn);
		assertTrue(knopf(einstellungen, "Livello 5").isSelected() && knopf(einstellungen, "Con rotazione").isSelected());
		klick(einstellungen, "Livello 1", "Senza rotazione");
	}

	@Test
	void rightAndWrongAnswerAfterFinito() throws Exception {
		inizio();
		assertEquals(1, Fertig.errorCount[0][0]);
		assertEquals(2, ScoPanel.modSet.size());
		// Level 1 models have two codes, so the card alone plus 'Finito' gives 23 (too short);
		// with done set, beurteilt then clears the answer.
		klick(ScoPanel.panel, ScoPanel.modSet.get(0), "Finito");
		assertEquals(StrategieCognitive.feedBackTexte[23], StrategieCognitive.feedBackText);
		assertEquals(1, Fertig.errorCount[0][23]);
		assertTrue(StrategieCognitive.usans.isEmpty());
		klick(ScoPanel.panel, ScoPanel.modSet.toArray(new String[0]));
		klick(ScoPanel.panel, "Finito");
		// versuche is now 1, so the message is 45 rather than 46; praise 49 follows because the
		// answer came within 3000 ms for each of the 2 stencils.
		assertEquals(StrategieCognitive.feedBackTexte[45] + " " + StrategieCognitive.feedBackTexte[49], StrategieCognitive.feedBackText);
		assertEquals(2, Fertig.errorCount[0][0]);
		assertEquals(1, Fertig.performance);
	}

	@Test
	void immediateFeedbackJudgesEachPick() throws Exception {
		StrategieCognitive.done = false;
		inizio();
		List<String> modell = new ArrayList<String>(ScoPanel.modSet);
		klick(ScoPanel.panel, modell.get(0));
		// After the first pick the answer is a right prefix, which gives 42; the second pick
		// completes the model, and chooseNewMod counts the next model.
		assertEquals(StrategieCognitive.feedBackTexte[42], StrategieCognitive.feedBackText);
		klick(ScoPanel.panel, modell.get(1));
		assertEquals(2, Fertig.errorCount[0][0]);
	}

	@Test
	void ruotareAndDietro() throws Exception {
		// These flags decide which buttons the test window shows when it is built, so they are set
		// before inizio.
		StrategieCognitive.turn = true;
		StrategieCognitive.behind = true;
		inizio();
		klick(ScoPanel.panel, "13", "Ruotare");
		assertEquals(Arrays.asList("113"), StrategieCognitive.usans);
		// Three more turns go 113 -> 213 -> 313 -> 13.
		klick(ScoPanel.panel, "Ruotare", "Ruotare", "Ruotare");
		assertEquals(Arrays.asList("13"), StrategieCognitive.usans);
		klick(ScoPanel.panel, "Dietro");
		assertTrue(StrategieCognitive.usans.isEmpty() && StrategieCognitive.behindChoosen);
		StrategieCognitive.turn = false;
		StrategieCognitive.behind = false;
	}

	@Test
	void writtenTextAndAnalysisShow() throws Exception {
		StrategieCognitive.analyse = true;
		inizio();
		// An empty answer gives 43, and any result other than 0 or 42 makes the analysis visible.
		klick(ScoPanel.panel, "Finito");
		boolean analyse = false, text = false;
		for (Component k : ScoPanel.panel.getComponents()) {
			analyse |= k instanceof Analyse && k.isVisible();
			text |= k instanceof JLabel && ((JLabel) k).getText().contains(StrategieCognitive.feedBackTexte[43]);
		}
		assertTrue(analyse && text);
	}

	@Test
	void solutionShownAfterRepeatedFailure() throws Exception {
		inizio();
		// Three empty answers raise versuche to 3; the third opens the modal question 56, so it is
		// clicked with invokeLater.
		klick(ScoPanel.panel, "Finito", "Finito");
		SwingUtilities.invokeLater(() -> knopf(ScoPanel.panel, "Finito").doClick());
		// YES runs vorzeigen, which sleeps 1200 ms per step on the event thread; NO to question 57
		// ends with message 59 and sets gezeigt.
		antworten(JOptionPane.YES_OPTION);
		antworten(JOptionPane.NO_OPTION);
		warten(() -> StrategieCognitive.feedBackTexte[59].equals(StrategieCognitive.feedBackText));
		assertEquals(1, Fertig.errorCount[1][45]);
		// With the solution shown, any further wrong answer gives 58 and a new model.
		klick(ScoPanel.panel, "Finito");
		assertEquals(StrategieCognitive.feedBackTexte[58], StrategieCognitive.feedBackText);
		assertEquals(2, Fertig.errorCount[0][0]);
	}

	static void antworten(int antwort) throws Exception {
		warten(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()));
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				JOptionPane frage = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
				SwingUtilities.invokeAndWait(() -> frage.setValue(antwort));
			}
		}
		warten(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof JDialog && w.isShowing()));
	}

	@Test
	void automaticAnswerAfterIdleTime() throws Exception {
		StrategieCognitive.spontan = 1;
		inizio();
		// With spontan at 1 the idle thread answers by itself; the answer is counted in column 46
		// and, being empty, judged 43.
		warten(() -> Fertig.errorCount[0][46] == 1);
		warten(() -> Fertig.errorCount[0][43] == 1);
	}

	@Test
	void oralAnswerReachesSoundAndGoesOn() throws Exception {
		StrategieCognitive.oral = true;
		StrategieCognitive.written = false;
		inizio();
		klick(ScoPanel.panel, ScoPanel.modSet.toArray(new String[0]));
		klick(ScoPanel.panel, "Finito");
		// Without an audio device sprechen returns silently, so only the resource is checked; the
		// pause lets the sound thread finish before the next pick.
		assertNotNull(getClass().getClassLoader().getResource("Feedback_46.wav"));
		assertEquals(2, Fertig.errorCount[0][0]);
		Thread.sleep(1500);
		klick(ScoPanel.panel, ScoPanel.modSet.get(0), "Finito");
		assertEquals(1, Fertig.errorCount[0][23]);
	}

	@Test
	void fineEndsTheExercise() throws Exception {
		inizio();
		klick(ScoPanel.panel, "Fine");
		assertFalse(MainPanel.notYetSignal);
		assertEquals(StrategieCognitive.feedBackTexte[60], StrategieCognitive.feedBackText);
		// finire closes the window through a one-shot Timer after PAUSE ms, so the test waits for
		// it.
		warten(() -> !MainPanel.aviWindow.isDisplayable());
	}

	@Test
	void protocolEndsWithStatistics() throws Exception {
		for (File alt : CARTELLA.listFiles((d, n) -> n.startsWith("prot"))) {
			alt.delete();
		}
		StrategieCognitive.prot = 1;
		// With prot 1, 'Inizio' opens a file dialog for the protocol, which is why it is clicked
		// with invokeLater.
		SwingUtilities.invokeLater(() -> knopf(einstellungen, "Inizio").doClick());
		tippen(new File(CARTELLA, "prot").getAbsolutePath());
		warten(() -> MainPanel.aviWindow.isShowing());
		klick(ScoPanel.panel, "Finito", "Fine");
		// Schliessen von "Impostazioni" laeuft ueber beenden; System.exit wird hier abgefangen
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission p) {
			}

			@Override
			public void checkExit(int status) {
				// The exit from the closing handler surfaces as the cause of an
				// InvocationTargetException from invokeAndWait, so reaching fail() means exit was
				// never called.
				throw new SecurityException("exit");
			}
		});
		try {
			SwingUtilities.invokeAndWait(() -> hauptfenster.dispatchEvent(new java.awt.event.WindowEvent(hauptfenster, java.awt.event.WindowEvent.WINDOW_CLOSING)));
			fail();
		} catch (java.lang.reflect.InvocationTargetException e) {
			assertTrue(e.getCause() instanceof SecurityException);
		} finally {
			System.setSecurityManager(null);
		}
		assertFalse(hauptfenster.isDisplayable());
		einstellungen = start();
		// ein Lauf ohne Protokoll schreibt nicht in das Protokoll des vorigen Laufs
		StrategieCognitive.prot = 0;
		inizio();
		klick(ScoPanel.panel, "Fine");
		File[] protokolle = CARTELLA.listFiles((d, n) -> n.startsWith("prot") && n.endsWith(".rtf"));
		// The second run, without a protocol, must create no second file and append nothing; a
		// single "Dimensione dello schermo" splits the text into 2 parts.
		assertEquals(1, protokolle.length);
		String text = new String(Files.readAllBytes(protokolle[0].toPath()));
		protokolle[0].delete();
		assertTrue(text.startsWith("{\\rtf1") && text.endsWith("}"));
		assertEquals(2, text.split("Dimensione dello schermo").length);
		assertTrue(text.contains("Risposta: [] " + StrategieCognitive.feedBackTexte[43]));
		// The row for message 43 shows one first answer and no later ones.
		assertTrue(text.contains(String.format("\\par %s %5d %5d", StrategieCognitive.errortext[43], 1, 0)));
	}

	@Test
	void aboutDialog() throws Exception {
		SwingUtilities.invokeLater(StrategieCognitive::handleAbout);
		warten(() -> StrategieCognitive.aboutWindow.isShowing());
		assertNotNull(new StrategieCognitive.AboutPanel().urlAbout);
		klick(StrategieCognitive.aboutWindow, "OK");
		warten(() -> !StrategieCognitive.aboutWindow.isShowing());
	}

	// Regeln der Beurteilung; Modell: blaue Karte, grosses rotes Kreuz, kleines weisses Quadrat
	static final List<String> MODELL = Arrays.asList("10", "7", "3");

	/**
	 * Judges an answer against MODELL, bottom first.
	 */
	static int fehler(boolean fertig, String... antwort) {
		return Fertig.fehler(Arrays.asList(antwort), MODELL, fertig);
	}

	@Test
	void structuralErrors() {
		assertEquals(43, fehler(true));
		// "7" is no card, so 16 is returned; in the next case the second element "6" is a card,
		// which gives 17.
		assertEquals(16, fehler(true, "7"));
		assertEquals(17, fehler(true, "10", "6"));
		assertEquals(20, fehler(true, "1", "7", "3"));
		// Code 12 is green, a colour that the model does not contain, so the result is 1.
		assertEquals(1, fehler(true, "10", "12", "3"));
		assertEquals(22, fehler(true, "10", "7", "8"));
		// The small square's cut-out lies inside the circle's cut-out, so nothing of the circle
		// beneath it can be seen, which gives 18.
		assertEquals(18, Fertig.fehler(Arrays.asList("10", "12", "3"), Arrays.asList("10", "12", "2"), true));
		assertEquals(23, fehler(true, "10", "7"));
		assertEquals(24, Fertig.fehler(Arrays.asList("1", "7", "2"), Arrays.asList("1", "7"), true));
		// The stencils above the card are in reverse order, so the result is 19.
		assertEquals(19, fehler(true, "10", "3", "7"));
		assertEquals(15, Fertig.fehler(Arrays.asList("10", "14", "7", "3"), Arrays.asList("10", "7", "14", "3"), true));
		assertEquals(0, fehler(true, "10", "7", "3"));
	}

	@Test
	void substitutionAfterFinitoAndImmediate() {
		// Exactly one stencil differs: 8 where 7 belongs matches the TAUSCH row {8,7,3,0} and
		// gives 3; 9 for 7 gives 7 after 'Finito' and 33 when judged at once.
		assertEquals(3, fehler(true, "10", "8", "3"));
		assertEquals(2, fehler(true, "10", "7", "2"));
		assertEquals(7, fehler(true, "10", "9", "3"));
		assertEquals(33, fehler(false, "10", "9"));
		assertEquals(42, fehler(false, "10", "7"));
		// Both triangles reduce to 13 after % 100, so a wrongly turned triangle gives 11.
		assertEquals(11, Fertig.fehler(Arrays.asList("10", "7", "113"), Arrays.asList("10", "7", "13"), true));
	}

	@Test
	void everyLevelTableHoldsRightModels() {
		for (int niv = 1; niv <= 9; niv++) {
			String[][] tabelle = ScoPanel.tabelle(niv);
			assertEquals(StrategieCognitive.nivLaenge[niv], tabelle.length);
			for (String[] zeile : tabelle) {
				assertEquals(StrategieCognitive.listLaenge[niv], zeile.length);
				// A row judged against itself returns 0 only if it passes the card, colour and
				// hidden-stencil rules.
				assertEquals(0, Fertig.fehler(Arrays.asList(zeile), Arrays.asList(zeile), true), Arrays.toString(zeile));
			}
		}
	}
}
