/*
 * Holds program-wide state as public static fields, opens the fixed-size settings window around a
 * MainPanel, and provides the shutdown and About routines. Other classes read these fields
 * directly: Analyse, for instance, sizes its row from listLaenge[niv]. Both the window's close
 * button and the platform Quit menu lead into beenden, so statistics and the closing protocol
 * entry are written before the process ends. handleAbout shows a modal, undecorated dialog built
 * from AboutPanel, and its OK button closes it.
 */
package sco;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Erzeugt das Hauptfenster der Anwendung und enthält verschiedene
 * globale Variablen.
 *
 */
public class StrategieCognitive {

	/**
	 * This indexes listLaenge and nivLaenge, which both hold a placeholder 0 at index 0, so each
	 * level from 1 to 9 has its own entry.
	 */
	public static int niv = 1; // niveau 1-9
	public static int prot = 0;
	public static boolean turn = false;
	public static boolean behind = false;
	public static boolean behindChoosen = false;
	public static boolean oral = true;
	public static boolean written = false;
	public static int spontan = 60; // Verzoegerung in Sekunden
	public static boolean analyse = false;
	public static boolean positive = true;
	public static boolean done = true;
	public static boolean unSpont = false;
	/**
	 * The index is the level: listLaenge[niv] is the number of stencils in a model of that level
	 * and the number of slots Analyse draws. It is 2 on level 1 and 7 on levels 8 and 9.
	 */
	public static int listLaenge[] = {0, 2, 3, 4, 4, 5, 5, 5, 7, 7}; // Anzahl Sagome pro Modell je Niveau
	/**
	 * The counts agree with the level tables: level 1 has 33 models, matching the 33 rows of
	 * niv1.modset1, and each row has two stencils, as listLaenge[1] says.
	 */
	public static int nivLaenge[]  = {0,33,140,354,427,600,242,1438,506,1275}; // Anzahl Modelle je Niveau
	public static List<String> usans = new LinkedList<String>();

	/**
	 * One static dialog is shared by handleAbout and the OK button of AboutPanel, which disposes
	 * it, so every About request reuses the same window.
	 */
	public static JDialog aboutWindow = new JDialog();
	
	public static String feedBackText;
	/**
	 * Index 0 is empty, and entries 1 to 41 follow the numbering of the categories in errortext.
	 * Entries 1 to 24 describe errors, 25 to 40 suggest a replacement stencil, and 41 asks the
	 * user to think first. The rest give encouragement and results, or are the lines shown while
	 * the solution is demonstrated. Texts are reached by position, so inserting or removing an
	 * entry shifts all later ones.
	 */
	public static String feedBackTexte[]={
		"",
    	"Hai scelto un colore che non c'è nel modello.",
		"La grandezza della parte ritagliata nella sagoma bianca non è giusta.",
		"La grandezza della parte ritagliata nella sagoma rossa non è giusta.",
    	"Il colore della sagoma con il quadrato dritto è sbagliato.",
		"Il colore della sagoma con la croce obliqua è sbagliato.",
		"Il quadrato ritagliato nella sagoma bianca non deve essere inclinato.",
		"La croce ritagliata nella sagoma rossa non deve essere obliqua.",
		"Il colore della sagoma con ritagliata la croce e l'inclinazione della croce sono sbagliati.",
		"Hai riprodotto un esagono al posto di un ottagono.",
		"Hai riprodotto un ottagono al posto di un esagono.",
		"La posizione del triangolo ritagliato nella sagoma verde è sbagliata.",
		"Hai scelto un quadrato inclinato al posto di un triangolo.",
		"Hai scelto un triangolo al posto di un quadrato inclinato.",
		"Hai invertito i colori.",
		"La sagoma rossa e la sagoma verde con ritagliata la croce non sono nell'ordine giusto.",
		"Sul fondo si deve mettere sempre una carta non ritagliata.",
		"Le carte non ritagliate possono essere usate solo come sfondo.",
		"C'è una sagoma completamente coperta da un'altra, perciò non la si vede.",
		"Hai invertito l'ordine delle sagome, la sagoma che dovrebbe essere in basso è sopra le altre.",
		"La carta di sfondo è di colore sbagliato.",
		"Hai scelto le sagome giuste ma sono state messe nell'ordine sbagliato.",
		"Hai messo una sagoma su un'altra sagoma dello stesso colore, perciò non la si vede.",
		"Non hai scelto abbastanza sagome.",
		"Hai scelto troppe sagome.",

		// Auffordernde Feedbacks
        "Al posto della sagoma bianca con l'esagono, dovresti prendere la sagoma bianca con il quadrato dritto.",
        "Al posto della sagoma con il quadrato inclinato, dovresti scegliere la sagoma bianca con ritagliato il quadrato piccolo.",
        "Al posto della sagoma con l'esagono, dovresti scegliere la sagoma bianca con ritagliato il quadrato piccolo.",
        "Al posto della sagoma con il quadrato piccolo, dovresti scegliere la sagoma con il quadrato inclinato.",
        "Al posto della sagoma con l'esagono, dovresti scegliere la sagoma con il quadrato inclinato.",
        "Al posto della sagoma bianca con il quadrato grande dritto, dovresti scegliere la sagoma con l'esagono.",
        "Al posto della sagoma bianca con ritagliato il quadrato piccolo, dovresti scegliere la sagoma con l'esagono.",
        "Al posto della sagoma bianca con il quadrato inclinato, dovresti scegliere la sagoma con l'esagono.",
        "Al posto della sagoma rossa con la croce obliqua, dovresti scegliere la sagoma rossa con la croce grande diritta.",
        "Al posto della sagoma rossa con la croce grande, dovresti mettere quella rossa con la croce piccola.",
        "Al posto della sagoma con il triangolo, dovresti mettere quella con il cerchio.",
        "Al posto della sagoma verde con la croce, dovresti mettere quella con il cerchio.",
        "Al posto della sagoma verde con il cerchio, dovresti scegliere la sagoma con il triangolo.",
        "Al posto della sagoma verde con la croce obliqua, dovresti prendere la sagoma con il triangolo.",
        "Al posto della sagoma verde con il cerchio, dovresti mettere quella verde con la croce obliqua.",
        "Al posto della sagoma con il triangolo, dovresti mettere la sagoma verde con la croce obliqua.",
		//Aufforderung zum Ueberlegen
		"Rifletti un attimo prima di scegliere le sagome che ti occorrono.",
		// Andere Feedbacks
		"Ciò che hai fatto fino ad ora è giusto, continua!",
		"Non hai ancora scelto una sagoma. Prova a riprodurre il modello.",
		"La tua riproduzione non corrisponde del tutto al modello.",
		"La tua riproduzione è giusta.",
		"La tua riproduzione corrisponde esattamente al modello.",
		"Stai lavorando bene.",
		"È proprio ciò che si deve fare.",
		"Lavori bene e in fretta.",
		"Il tuo risultato è molto buono.",

		// Texte fuer das Vorzeigen der Loesung
		"Per riprodurre questo modello, faccio clic su questa sagoma...",
		"...poi su questa sagoma...",
		"...e poi faccio clic su questa sagoma.",
		"...e poi faccio clic sul pulsante 'Ruotare'...",
		"E poi faccio clic sul pulsante 'Finito'.",
		"Vuoi che ti faccia vedere la soluzione?",
		"Vuoi rivedere la soluzione?",
		"Questo modello è difficile, te ne propongo un'altro.",
		"Adesso tocca a te riprodurre i modelli.",
		"Hai finito!",
	};
	/**
	 * These are labels for the statistics categories: 0 counts presented models, 1 to 44 are error
	 * categories, 45 counts shown solutions and 46 counts automatic answers. Each label is padded
	 * to 35 characters, so text placed after it starts in one column, and a new label needs the
	 * same width.
	 */
	public static String errortext[] = {
		"Numero di modelli presentati       ", // 0.
		" 1. Il colore non esiste           ", // 1.
		" 2. Dim. d. s. bianca sbagliata    ", // 2.
		" 3. Dim. d. s. rossa sbagliata     ", // 3.
		" 4. Col. d. quadrato [] sbagliato  ", // 4.
		" 5. Col. della croce sbagliato     ", // 5.
		" 6. Incl. del quadrato sbagliata   ", // 6.
		" 7. Incl. della croce sbagliata    ", // 7.
		" 8. Colore e inclinazione sbagliati", // 8.
		" 9. Esagono/ottagono               ", // 9.
		"10. Ottagono/esagono               ", // 10.
		"11. Posiz. del triangolo sbagliata ", // 11.
		"12. Quadrato <>/triangolo          ", // 12.
		"13. Triangolo/quadrato <>          ", // 13.
		"14. Colori invertiti               ", // 14.
		"15. Ordine croci sbagliato         ", // 15.
		"16. Sagoma ritagliata in basso     ", // 16.
		"17. Sagoma non ritagliata in alto  ", // 17.
		"18. Sagoma nascosta                ", // 18.
		"19. Ordine inverso                 ", // 19.
		"20. Colore sbagliato in basso      ", // 20.
		"21. Ordine sbagliato               ", // 21.
		"22. Colori uguali                  ", // 22.
		"23. Non ci sono abbastanza sagome  ", // 23.
		"24. Troppe sagome                  ", // 24.
		"25. Esagono/quadrato grande []     ", // 25.
		"26. Quadrato <>/quadrato piccolo   ", // 26.
		"27. Esagono/quadrato piccolo       ", // 27.
		"28. Quadrato piccolo/quadrato <>   ", // 28.
		"29. Esagono/quadrato <>            ", // 29.
		"30. Quadrato grande []/esagono     ", // 30.
		"31. Quadrato piccolo/esagono       ", // 31.
		"32. Quadrato <>/esagono            ", // 32.
		"33. Croce piccola obliqua/grande   ", // 33.
		"34. Croce grande/piccola obliqua   ", // 34.
		"35. Triangolo/cerchio              ", // 35.
		"36. Croce verde/cerchio            ", // 36.
		"37. Cerchio/triangolo              ", // 37.
		"38. Croce verde/triangolo          ", // 38.
		"39. Cerchio/croce verde            ", // 39.
		"40. Triangolo/croce verde          ", // 40.
		"41. Riflettere bene                ", // 41.
		"42. Riproduzione incompleta        ", // 42.
		"43. Non è stata scelta nessuna s.  ", // 43.
		"44. Errore non specificato         ", // 44.
		"Numero di soluzioni mostrate       ", // 45.
		"Numero di risposte automatiche     ", // 46.
   };
	
	URL	urlAbout =
		getClass().getClassLoader().getResource("about.gif");

	public static void main(String[] args) {
		Dimension  d = Toolkit.getDefaultToolkit().getScreenSize();
		int screenX = (int)d.getWidth();
		int screenY = (int)d.getHeight();

		// The platform About and Quit menu entries are routed here, so quitting from the menu runs
		// the same shutdown as closing the window. Platforms without such menus (Linux) skip them.
		if (Desktop.isDesktopSupported()) {
			Desktop desktop = Desktop.getDesktop();
			if (desktop.isSupported(Desktop.Action.APP_ABOUT)) {
				desktop.setAboutHandler(e -> handleAbout());
			}
			if (desktop.isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
				desktop.setQuitHandler((e ,r) -> beenden());
			}
		}
		
		// The frame is final so that the anonymous window listener below can dispose it.
		final JFrame mainWindow = new JFrame();
		mainWindow.setTitle("Impostazioni");
		// The frame is centred using half its size as the offset: on a 1920×1080 screen the
		// 640×530 window sits at (640, 275).
		mainWindow.setLocation(screenX/2 - 320, screenY/2 - 265);
		mainWindow.setSize(640, 530);
		mainWindow.setResizable(false);
		mainWindow.setUndecorated(false);
		mainWindow.add(new MainPanel());
		// Closing does nothing by itself, so the listener below is the only close path. It
		// disposes the window and runs beenden, which writes statistics and the end of the
		// protocol before the JVM stops.
		mainWindow.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		mainWindow.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e){
				mainWindow.dispose();
				beenden();
				System.exit(0);
			}
		});
		mainWindow.setVisible(true);
	}
	
	public static void beenden(){ //wird beim Schliessen und beim Beenden der Anwendung aufgerufen
		// Statistics are written first and the closing "}" is then passed to the protocol. Both
		// must come before System.exit, because nothing after that call runs.
		Fertig.statistics();
		MainPanel.writeProt("}", false);
		System.exit(0);		
	}

	public static void handleAbout() {
		Dimension  d = Toolkit.getDefaultToolkit().getScreenSize();
		int screenX = (int)d.getWidth();
		int screenY = (int)d.getHeight();
		// The 376×240 dialog is centred using half its size as the offset, e.g. at (772, 420) on a
		// 1920×1080 screen.
		aboutWindow.setLocation(screenX/2 - 188, screenY/2 - 120);
		aboutWindow.setSize(376, 240);
		// Without decoration there is no title bar or close box, so the border painted by
		// AboutPanel and its OK button replace them.
		aboutWindow.setUndecorated(true);
		// Being modal, setVisible(true) below blocks the caller until the OK button disposes the
		// dialog.
		aboutWindow.setModal(true);
		aboutWindow.add(new AboutPanel());
		aboutWindow.setVisible(true);
	}
	
	/**
	 * Content of the About dialog: text labels and an OK button at fixed positions on white, with
	 * a hand-drawn bevelled border and an image painted over the background.
	 */
	public static class AboutPanel extends JPanel {
		
		URL	urlAbout =
			getClass().getClassLoader().getResource("about.gif");
		
		private JLabel aboutText;
		private final JButton aboutButton;
		
		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			g.setColor(Color.LIGHT_GRAY);
			// The lines form a bevel around the 376×240 dialog: white and light gray on the top
			// and left, and dark gray on the last row (y = 239) and last column (x = 375). This
			// gives a raised edge in place of the missing window frame.
			g.drawLine(0, 0, 374, 0);
			g.drawLine(2, 2, 373, 2);
			g.drawLine(0, 1, 0, 238);
			g.drawLine(2, 3, 2, 237);
			g.drawLine(2, 237, 373, 237);
			g.drawLine(373, 3, 373, 236);
			g.setColor(Color.WHITE);
			g.drawLine(1, 1, 373, 1);
			g.drawLine(1, 2, 1, 237);
			g.setColor(Color.DARK_GRAY);
			g.drawLine(0, 239, 375, 239);
			g.drawLine(375, 0, 375, 238);

			// The image is requested from the toolkit on each paint and drawn scaled to 83×83 at
			// (40, 40). With this panel as observer, it repaints once the data is loaded; the
			// labels start at x = 145, to the right of the image.
			Image	img = getToolkit().getImage(urlAbout);
			g.drawImage(img, 40, 40, 83, 83, this);
		}
		
		public AboutPanel() {
			// With a null layout every child needs the explicit bounds set below; otherwise it
			// would have zero size and not appear.
			setLayout(null);
			setBackground(Color.WHITE);
			// One label variable is reused for each text line. Every JLabel stays in the panel
			// after add, and the field simply ends up pointing at the last one.
			aboutText = new JLabel(" Marco ROSSI-Bianchi");
			aboutText.setBounds(145, 50, 340, 20);
			aboutText.setFont(new Font("SansSerif", Font.PLAIN, 12));
			aboutText.setForeground(Color.BLACK);
			add(aboutText);
			aboutText = new JLabel(" Esercitazione di strategie cognitive");
			aboutText.setBounds(145, 70, 340, 20);
			aboutText.setFont(new Font("SansSerif", Font.BOLD, 12));
			aboutText.setForeground(Color.BLACK);
			add(aboutText);
			aboutText = new JLabel(" Versione 3.1.0, settembre 2020");
			aboutText.setBounds(145, 90, 340, 20);
			aboutText.setFont(new Font("SansSerif", Font.PLAIN, 12));
			aboutText.setForeground(Color.BLACK);
			add(aboutText);
			aboutText = new JLabel(" www.sco-autore.example");
			aboutText.setBounds(145, 120, 340, 20);
			aboutText.setFont(new Font("SansSerif", Font.PLAIN, 12));
			aboutText.setForeground(Color.BLACK);
			add(aboutText);
			aboutButton = new JButton("OK");
			aboutButton.setBounds(259, 160, 100, 25); 
			aboutButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
			aboutButton.setBackground(Color.WHITE);
			// The button disposes the shared static dialog, which also ends the modal wait in
			// handleAbout.
			aboutButton.addActionListener(e -> StrategieCognitive.aboutWindow.dispose());
			add(aboutButton);
		}
	}
}
