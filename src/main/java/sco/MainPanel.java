/*
 * Builds a settings panel whose controls read and write the static fields of StrategieCognitive,
 * and then launches a run. Each radio button carries an action command and each check box an item
 * listener; ButtonListener maps every command to one setting value. The same listener also saves
 * all settings to a ".Avii" file as space-separated numbers and reads such a file back. On start
 * it resets error counts, picks ScoPanel.vf from the screen size, optionally opens an RTF protocol
 * file through newProtocol, shows ScoPanel in a full-screen frame and starts MyThread. MyThread
 * calls Fertig.evaluateResp each time the chosen idle time passes. The protocol and timer state is
 * shared through static fields: writeProt writes only after newProtocol has set protOutPathName,
 * and MyThread runs from the start values set just before it.
 */
package sco;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * When the panel is built, each control's selection is copied from the current StrategieCognitive
 * values. After that, changes flow back only through the two listener classes, so the fields and
 * the controls stay in step only as long as every change passes through them.
 */
public class MainPanel extends JPanel {
    // Ggf. Daten der Button-Elemente
    public static JRadioButton[] niveauButton = new JRadioButton[9];
    /**
     * The index matches StrategieCognitive.prot (0, 1, 2), and the load path depends on this when
     * it clicks protocolButton[prot].
     */
    private final JRadioButton[] protocolButton = new JRadioButton[3];
    /**
     * Index 0 means turn is false and index 1 means it is true; the load path selects by the same
     * rule.
     */
    private final JRadioButton[] turnButton = new JRadioButton[2];
    private final JRadioButton[] behindButton = new JRadioButton[2];
    /**
     * Indices 0 to 5 stand for spontan values 30, 60, 120, 180, 300 and 32767 seconds, in that
     * order, both here and in the load switch.
     */
    private final JRadioButton[] timeButton = new JRadioButton[6];
    private final JRadioButton[] analyseButton = new JRadioButton[2];
    /**
     * Unlike the other pairs, index 0 is the true case (positive on) and index 1 the false case.
     */
    private final JRadioButton[] positiveButton = new JRadioButton[2];
    /**
     * Index 0 sets done to true and index 1 sets it to false.
     */
    private final JRadioButton[] fertigButton = new JRadioButton[2];

    // Beschriftung
    private final JLabel timeLabel;

    // Zum Klicken auf Texte im Frame
    private JButton mainPanelButton;

    // Allgemein verwendete Variablen
    public static JFrame aviWindow = new JFrame();
    /**
     * Every writeProt call writes to this file. While it is null, writeProt writes nothing at all.
     * Each start clears it, and only newProtocol sets it, after the user has chosen a file.
     */
    private static File protOutPathName;
    /**
     * Holds the moment newProtocol ran; its formatted form also becomes part of the protocol file
     * name.
     */
    public static Date remainDate = new Date();
    /**
     * Set by newProtocol once a protocol file exists. writeProt clears it on the first failed
     * write, so the error dialog appears at most once per protocol.
     */
    static boolean newProt = false;
    /**
     * One listener instance serves both answer check boxes and tells them apart by event source.
     */
    CheckBoxListener myListener = new CheckBoxListener();
    JCheckBox gesprAnt;
    JCheckBox geschrAnt;

    /**
     * MyThread keeps polling while this is true; start sets it before the thread is launched so
     * the loop is entered.
     */
    public static boolean notYetSignal;
    /**
     * Millisecond timestamp from which idle time is measured. It is reset when a run starts and
     * each time MyThread fires.
     */
    public static long startCountTime;
    /**
     * MyThread checks this together with the elapsed time; while it is false, no automatic answer
     * is triggered however long the user waits.
     */
    public static boolean timerActive = true;
    /**
     * Time of the last timed protocol entry. writeProt measures the gap from it and then moves it
     * forward; newProtocol sets its first value.
     */
    static Date remainTime;
    /**
     * When false, CheckBoxListener ignores events, so calls to setSelected in code do not toggle
     * the oral and written flags.
     */
    static boolean checkboxListenerActive = true;

    // Konstruktor
    public MainPanel() {
        // With a null layout every component must be placed with setBounds in pixel coordinates; a
        // control added without bounds has zero size and does not show.
        setLayout(null);
        setBackground(Color.LIGHT_GRAY);

        // ButtonGroups
        ButtonGroup bg1 = new ButtonGroup();	// Options Strategie
        // Each group makes its buttons exclusive, so selecting one deselects the others of that
        // setting. The two answer check boxes are not grouped, so both can be on together.
        ButtonGroup bg2 = new ButtonGroup();	// Options Protokoll
        ButtonGroup bg3 = new ButtonGroup();	// Options Rotation
        ButtonGroup bg4 = new ButtonGroup();	// Options Rückbutton
        ButtonGroup bg5 = new ButtonGroup();	// Options Spontanantwort
        ButtonGroup bg6 = new ButtonGroup();	// Options Lösungsanalyse
        ButtonGroup bg7 = new ButtonGroup();	// Options Positivrückmeldung
        ButtonGroup bg8 = new ButtonGroup();	// Options Rückmeldung

        // ButtonListener
        ButtonListener buttonL = new ButtonListener();

        // RadioButtons
        // Strategie
        niveauButton[0] = new JRadioButton("Livello 1");
        // The nine level buttons form a grid with columns at x 10, 210 and 410 and rows at y 30,
        // 50 and 70. Button i shows level i+1 and sends "niv" plus i+1; for example, index 4 is
        // "Livello 5" at (210, 50).
        niveauButton[0].setBounds(10, 30, 100, 22);
        niveauButton[0].setBackground(Color.LIGHT_GRAY);
        // Only the button equal to niv is selected; if niv is outside 1 to 9, no level appears
        // selected.
        niveauButton[0].setSelected(StrategieCognitive.niv == 1);
        niveauButton[0].addActionListener(buttonL);
        // ButtonListener dispatches on this command string, not on the label, so the two must stay
        // identical to the strings tested there.
        niveauButton[0].setActionCommand("niv1");
        bg1.add(niveauButton[0]);
        add(niveauButton[0]);

        niveauButton[1] = new JRadioButton("Livello 2");
        niveauButton[1].setBounds(210, 30, 100, 22);
        niveauButton[1].setBackground(Color.LIGHT_GRAY);
        niveauButton[1].setSelected(StrategieCognitive.niv == 2);
        niveauButton[1].addActionListener(buttonL);
        niveauButton[1].setActionCommand("niv2");
        bg1.add(niveauButton[1]);
        add(niveauButton[1]);

        niveauButton[2] = new JRadioButton("Livello 3");
        niveauButton[2].setBounds(410, 30, 100, 22);
        niveauButton[2].setBackground(Color.LIGHT_GRAY);
        niveauButton[2].setSelected(StrategieCognitive.niv == 3);
        niveauButton[2].addActionListener(buttonL);
        niveauButton[2].setActionCommand("niv3");
        bg1.add(niveauButton[2]);
        add(niveauButton[2]);

        niveauButton[3] = new JRadioButton("Livello 4");
        niveauButton[3].setBounds(10, 50, 100, 22);
        niveauButton[3].setBackground(Color.LIGHT_GRAY);
        niveauButton[3].setSelected(StrategieCognitive.niv == 4);
        niveauButton[3].addActionListener(buttonL);
        niveauButton[3].setActionCommand("niv4");
        bg1.add(niveauButton[3]);
        add(niveauButton[3]);

        niveauButton[4] = new JRadioButton("Livello 5");
        niveauButton[4].setBounds(210, 50, 100, 22);
        niveauButton[4].setBackground(Color.LIGHT_GRAY);
        niveauButton[4].setSelected(StrategieCognitive.niv == 5);
        niveauButton[4].addActionListener(buttonL);
        niveauButton[4].setActionCommand("niv5");
        bg1.add(niveauButton[4]);
        add(niveauButton[4]);

        niveauButton[5] = new JRadioButton("Livello 6");
        niveauButton[5].setBounds(410, 50, 100, 22);
        niveauButton[5].setBackground(Color.LIGHT_GRAY);
        niveauButton[5].setSelected(StrategieCognitive.niv == 6);
        niveauButton[5].addActionListener(buttonL);
        niveauButton[5].setActionCommand("niv6");
        bg1.add(niveauButton[5]);
        add(niveauButton[5]);

        niveauButton[6] = new JRadioButton("Livello 7");
        niveauButton[6].setBounds(10, 70, 100, 22);
        niveauButton[6].setBackground(Color.LIGHT_GRAY);
        niveauButton[6].setSelected(StrategieCognitive.niv == 7);
        niveauButton[6].addActionListener(buttonL);
        niveauButton[6].setActionCommand("niv7");
        bg1.add(niveauButton[6]);
        add(niveauButton[6]);

        niveauButton[7] = new JRadioButton("Livello 8");
        niveauButton[7].setBounds(210, 70, 100, 22);
        niveauButton[7].setBackground(Color.LIGHT_GRAY);
        niveauButton[7].setSelected(StrategieCognitive.niv == 8);
        niveauButton[7].addActionListener(buttonL);
        niveauButton[7].setActionCommand("niv8");
        bg1.add(niveauButton[7]);
        add(niveauButton[7]);

        niveauButton[8] = new JRadioButton("Livello 9");
        niveauButton[8].setBounds(410, 70, 100, 22);
        niveauButton[8].setBackground(Color.LIGHT_GRAY);
        niveauButton[8].setSelected(StrategieCognitive.niv == 9);
        niveauButton[8].addActionListener(buttonL);
        niveauButton[8].setActionCommand("niv9");
        bg1.add(niveauButton[8]);
        add(niveauButton[8]);

        // Protokoll
        protocolButton[0] = new JRadioButton("Nessun protocollo");
        protocolButton[0].setBounds(10, 100, 200, 22);
        protocolButton[0].setBackground(Color.LIGHT_GRAY);
        // The button whose index equals prot starts selected; any other prot value leaves this
        // group empty.
        protocolButton[0].setSelected(StrategieCognitive.prot == 0);
        protocolButton[0].addActionListener(buttonL);
        protocolButton[0].setActionCommand("nP");
        bg2.add(protocolButton[0]);
        add(protocolButton[0]);

        protocolButton[1] = new JRadioButton("Protocollo breve");
        protocolButton[1].setBounds(210, 100, 200, 22);
        protocolButton[1].setBackground(Color.LIGHT_GRAY);
        protocolButton[1].setSelected(StrategieCognitive.prot == 1);
        protocolButton[1].addActionListener(buttonL);
        protocolButton[1].setActionCommand("kP");
        bg2.add(protocolButton[1]);
        add(protocolButton[1]);

        protocolButton[2] = new JRadioButton("Protocollo dettagliato");
        protocolButton[2].setBounds(410, 100, 200, 22);
        protocolButton[2].setBackground(Color.LIGHT_GRAY);
        protocolButton[2].setSelected(StrategieCognitive.prot == 2);
        protocolButton[2].addActionListener(buttonL);
        protocolButton[2].setActionCommand("aP");
        bg2.add(protocolButton[2]);
        add(protocolButton[2]);

        // Rotation
        turnButton[0] = new JRadioButton("Senza rotazione");
        turnButton[0].setBounds(10, 130, 200, 22);
        turnButton[0].setBackground(Color.LIGHT_GRAY);
        // Index 0 is selected when turn is false, index 1 when it is true.
        turnButton[0].setSelected(!StrategieCognitive.turn);
        turnButton[0].addActionListener(buttonL);
        turnButton[0].setActionCommand("oD"); // 0 Dreh
        bg3.add(turnButton[0]);
        add(turnButton[0]);

        turnButton[1] = new JRadioButton("Con rotazione");
        turnButton[1].setBounds(210, 130, 200, 22);
        turnButton[1].setBackground(Color.LIGHT_GRAY);
        turnButton[1].setSelected(StrategieCognitive.turn);
        turnButton[1].addActionListener(buttonL);
        turnButton[1].setActionCommand("mD"); // m Dreh
        bg3.add(turnButton[1]);
        add(turnButton[1]);

        // behind
        behindButton[0] = new JRadioButton("Senza pulsante 'Dietro'");
        behindButton[0].setBounds(10, 160, 200, 22);
        behindButton[0].setBackground(Color.LIGHT_GRAY);
        // Same pattern as turn: index 0 for behind false, index 1 for behind true.
        behindButton[0].setSelected(!StrategieCognitive.behind);
        behindButton[0].addActionListener(buttonL);
        behindButton[0].setActionCommand("Ha");
        bg4.add(behindButton[0]);
        add(behindButton[0]);

        behindButton[1] = new JRadioButton("Con pulsante 'Dietro'");
        behindButton[1].setBounds(210, 160, 200, 22);
        behindButton[1].setBackground(Color.LIGHT_GRAY);
        behindButton[1].setSelected(StrategieCognitive.behind);
        behindButton[1].addActionListener(buttonL);
        behindButton[1].setActionCommand("He");
        bg4.add(behindButton[1]);
        add(behindButton[1]);

        // Antwort
        gesprAnt = new JCheckBox("Risposte orali");
        gesprAnt.setBounds(10, 190, 200, 22);
        gesprAnt.setBackground(Color.LIGHT_GRAY);
        // The box mirrors the flag only at start. Later the listener toggles the flag instead of
        // reading the box, so flag and box agree only while every change goes through it.
        gesprAnt.setSelected(StrategieCognitive.oral);
        gesprAnt.addItemListener(myListener);
        add(gesprAnt);

        geschrAnt = new JCheckBox("Risposte scritte");
        geschrAnt.setBounds(210, 190, 200, 22);
        geschrAnt.setBackground(Color.LIGHT_GRAY);
        geschrAnt.setSelected(StrategieCognitive.written);
        geschrAnt.addItemListener(myListener);
        add(geschrAnt);

        timeLabel = new JLabel("Tempo d'attesa prima di una risposta automatica:");
        timeLabel.setBounds(15, 230, 350, 20);
        timeLabel.setForeground(Color.BLACK);
        add(timeLabel);

        // Spontanantwort
        timeButton[0] = new JRadioButton("30 secondi");
        timeButton[0].setBounds(10, 250, 200, 22);
        timeButton[0].setBackground(Color.LIGHT_GRAY);
        // spontan is held in seconds. Only the six listed values select a button; any other value
        // leaves the whole group unselected.
        timeButton[0].setSelected(StrategieCognitive.spontan == 30); // Deklaration mit Sekunden
        timeButton[0].addActionListener(buttonL);
        timeButton[0].setActionCommand("dS");
        bg5.add(timeButton[0]);
        add(timeButton[0]);

        timeButton[1] = new JRadioButton("1 minuto");
        timeButton[1].setBounds(210, 250, 200, 22);
        timeButton[1].setBackground(Color.LIGHT_GRAY);
        timeButton[1].setSelected(StrategieCognitive.spontan == 60); // Deklaration mit Sekunden
        timeButton[1].addActionListener(buttonL);
        timeButton[1].setActionCommand("eM");
        bg5.add(timeButton[1]);
        add(timeButton[1]);

        timeButton[2] = new JRadioButton("2 minuti");
        timeButton[2].setBounds(410, 250, 200, 22);
        timeButton[2].setBackground(Color.LIGHT_GRAY);
        timeButton[2].setSelected(StrategieCognitive.spontan == 120); // Deklaration mit Sekunden
        timeButton[2].addActionListener(buttonL);
        timeButton[2].setActionCommand("zM");
        bg5.add(timeButton[2]);
        add(timeButton[2]);

        timeButton[3] = new JRadioButton("3 minuti");
        timeButton[3].setBounds(10, 270, 200, 22);
        timeButton[3].setBackground(Color.LIGHT_GRAY);
        timeButton[3].setSelected(StrategieCognitive.spontan == 180); // Deklaration mit Sekunden
        timeButton[3].addActionListener(buttonL);
        timeButton[3].setActionCommand("dM");
        bg5.add(timeButton[3]);
        add(timeButton[3]);

        timeButton[4] = new JRadioButton("5 minuti");
        timeButton[4].setBounds(210, 270, 200, 22);
        timeButton[4].setBackground(Color.LIGHT_GRAY);
        timeButton[4].setSelected(StrategieCognitive.spontan == 300); // Deklaration mit Sekunden
        timeButton[4].addActionListener(buttonL);
        timeButton[4].setActionCommand("fM");
        bg5.add(timeButton[4]);
        add(timeButton[4]);

        timeButton[5] = new JRadioButton("Nessuna risposta automatica");
        timeButton[5].setBounds(410, 270, 220, 22);
        timeButton[5].setBackground(Color.LIGHT_GRAY);
        // 32767 is the value used for "no automatic answer". MyThread waits more than 32767 * 1000
        // = 32,767,000 ms, about 9.1 hours, before it fires.
        timeButton[5].setSelected(StrategieCognitive.spontan == 32767);
        timeButton[5].addActionListener(buttonL);
        timeButton[5].setActionCommand("kS");
        bg5.add(timeButton[5]);
        add(timeButton[5]);

        // Analyse der Lösungen
        analyseButton[0] = new JRadioButton("Senza analisi della soluzione");
        analyseButton[0].setBounds(10, 300, 250, 22);
        analyseButton[0].setBackground(Color.LIGHT_GRAY);
        // Index 0 is selected when analyse is false, index 1 when it is true.
        analyseButton[0].setSelected(!StrategieCognitive.analyse);
        analyseButton[0].addActionListener(buttonL);
        analyseButton[0].setActionCommand("na");
        bg6.add(analyseButton[0]);
        add(analyseButton[0]);

        analyseButton[1] = new JRadioButton("Con analisi della soluzione");
        analyseButton[1].setBounds(410, 300, 220, 22);
        analyseButton[1].setBackground(Color.LIGHT_GRAY);
        analyseButton[1].setSelected(StrategieCognitive.analyse);
        analyseButton[1].addActionListener(buttonL);
        analyseButton[1].setActionCommand("aa");
        bg6.add(analyseButton[1]);
        add(analyseButton[1]);

        // Positive Rückmeldung
        positiveButton[0] = new JRadioButton("Con risposta positiva");
        positiveButton[0].setBounds(10, 330, 200, 22);
        positiveButton[0].setBackground(Color.LIGHT_GRAY);
        // Selected when positive is true; this pair is ordered true-first, unlike turn, behind and
        // analyse.
        positiveButton[0].setSelected(StrategieCognitive.positive);
        positiveButton[0].addActionListener(buttonL);
        positiveButton[0].setActionCommand("mpA");
        bg7.add(positiveButton[0]);
        add(positiveButton[0]);

        positiveButton[1] = new JRadioButton("Senza risposta positiva");
        positiveButton[1].setBounds(210, 330, 200, 22);
        positiveButton[1].setBackground(Color.LIGHT_GRAY);
        positiveButton[1].setSelected(!StrategieCognitive.positive);
        positiveButton[1].addActionListener(buttonL);
        positiveButton[1].setActionCommand("opA");
        bg7.add(positiveButton[1]);
        add(positiveButton[1]);

        // Fertig
        fertigButton[0] = new JRadioButton("Risposte dopo avere cliccato sul pulsante 'Finito'");
        fertigButton[0].setBounds(10, 360, 350, 22);
        fertigButton[0].setBackground(Color.LIGHT_GRAY);
        // Selected when done is true; fertigButton[1] takes the false case.
        fertigButton[0].setSelected(StrategieCognitive.done);
        fertigButton[0].addActionListener(buttonL);
        fertigButton[0].setActionCommand("mKF");
        bg8.add(fertigButton[0]);
        add(fertigButton[0]);

        fertigButton[1] = new JRadioButton("Risposte immediate");
        fertigButton[1].setBounds(410, 360, 200, 22);
        fertigButton[1].setBackground(Color.LIGHT_GRAY);
        fertigButton[1].setSelected(!StrategieCognitive.done);
        fertigButton[1].addActionListener(buttonL);
        fertigButton[1].setActionCommand("oKF");
        bg8.add(fertigButton[1]);
        add(fertigButton[1]);

        // JButtons
        mainPanelButton = new JButton("Salvare le impostazioni personali…");
        mainPanelButton.setBounds(10, 410, 300, 25);
        mainPanelButton.setBackground(Color.LIGHT_GRAY);
        mainPanelButton.setEnabled(true);
        mainPanelButton.addActionListener(buttonL);
        // Triggers the save branch of ButtonListener, which writes all current settings to a
        // ".Avii" file.
        mainPanelButton.setActionCommand("indspeich");
        add(mainPanelButton);

        mainPanelButton = new JButton("Leggere le impostazioni personali…");
        mainPanelButton.setBounds(10, 440, 300, 25);
        mainPanelButton.setBackground(Color.LIGHT_GRAY);
        mainPanelButton.setEnabled(true);
        mainPanelButton.addActionListener(buttonL);
        // Triggers the load branch, which reads a ".Avii" file and then clicks the matching
        // controls.
        mainPanelButton.setActionCommand("ineinles");
        add(mainPanelButton);

        mainPanelButton = new JButton("Inizio");
        mainPanelButton.setBounds(402, 410, 170, 55);
        mainPanelButton.setBackground(Color.WHITE);
        mainPanelButton.setEnabled(true);
        mainPanelButton.addActionListener(buttonL);
        // Triggers a new run: error counts are reset, the screen factor is chosen, the protocol is
        // opened and the exercise window and timer thread are started.
        mainPanelButton.setActionCommand("start");
        add(mainPanelButton);
    }
    // Ende Konstrktor

    //##########################Listener#######################################################################
    // CheckBox
    class CheckBoxListener implements ItemListener {
        /**
         * The flag of whichever box fired is toggled, not copied from the box. If both flags end
         * up false, oral is forced back on. Example: written is off and the user unticks oral, so
         * oral becomes false. The branch below sets it true, and setSelected fires this method
         * again for gesprAnt, which flips oral to false and re-enters the branch. It sets oral
         * true once more; the box is already ticked, so no further event follows and oral ends
         * true.
         */
        public void itemStateChanged(ItemEvent e) {
            if (checkboxListenerActive) {
                Object source = e.getSource();
                if (source == gesprAnt) {
                    StrategieCognitive.oral = !StrategieCognitive.oral;
                }
                if (source == geschrAnt) {
                    StrategieCognitive.written = !StrategieCognitive.written;
                }
                // This keeps the rule that at least one answer mode is always on.
                if (!StrategieCognitive.oral & !StrategieCognitive.written) {
                    StrategieCognitive.oral = true;
                    gesprAnt.setSelected(true);
                }
            }
        }
    }
    // Ende CheckBoxListener

    // ButtonListener
    class ButtonListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            // The string set with setActionCommand on the button that was clicked.
            String cmd = event.getActionCommand();

            // Impostazioni della strategia cogitativa
            if (cmd.equals("niv1")) {
                // The whole body is one if/else chain, so exactly one branch runs per event and
                // unknown commands do nothing.
                StrategieCognitive.niv = 1;
            } else if (cmd.equals("niv2")) {
                StrategieCognitive.niv = 2;
            } else if (cmd.equals("niv3")) {
                StrategieCognitive.niv = 3;
            } else if (cmd.equals("niv4")) {
                StrategieCognitive.niv = 4;
            } else if (cmd.equals("niv5")) {
                StrategieCognitive.niv = 5;
            } else if (cmd.equals("niv6")) {
                StrategieCognitive.niv = 6;
            } else if (cmd.equals("niv7")) {
                StrategieCognitive.niv = 7;
            } else if (cmd.equals("niv8")) {
                StrategieCognitive.niv = 8;
            } else if (cmd.equals("niv9")) {
                StrategieCognitive.niv = 9;
            }

            // Impostazioni del protocollo
            else if (cmd.equals("nP")) {
                // Protocol modes are 0, 1 and 2; start opens a protocol file only when the value
                // is not 0.
                StrategieCognitive.prot = 0; // none Protokoll
            } else if (cmd.equals("kP")) {
                StrategieCognitive.prot = 1; // kurzes Protokoll
            } else if (cmd.equals("aP")) {
                StrategieCognitive.prot = 2; // ausführliches Protokoll
            }

            // Rotazione
            else if (cmd.equals("oD")) {
                // The same assignments also run when the load path calls doClick, re-setting the
                // value just read from the file.
                StrategieCognitive.turn = false;
            } else if (cmd.equals("mD")) {
                StrategieCognitive.turn = true;
            }

            // Pulsante Ritornare Strategia
            else if (cmd.equals("Ha")) {
                StrategieCognitive.behind = false;
            } else if (cmd.equals("He")) {
                StrategieCognitive.behind = true;
            }

            // Risposta spontanea
            else if (cmd.equals("dS")) {
                // The values are seconds; MyThread multiplies them by 1000 to compare with elapsed
                // milliseconds.
                StrategieCognitive.spontan = 30; // 30 Sekunden
            } else if (cmd.equals("eM")) {
                StrategieCognitive.spontan = 60; // 1 Minuto
            } else if (cmd.equals("zM")) {
                StrategieCognitive.spontan = 120; // 2 Minuten
            } else if (cmd.equals("dM")) {
                StrategieCognitive.spontan = 180; // 3 Minuten
            } else if (cmd.equals("fM")) {
                StrategieCognitive.spontan = 300; // 5 Minuten
            } else if (cmd.equals("kS")) {
                // Stored and saved like any other duration; only its size keeps MyThread from
                // firing in practice.
                StrategieCognitive.spontan = 32767; // keine Spontanantwort
            }

            // Analizzare le soluzioni
            else if (cmd.equals("na")) {
                StrategieCognitive.analyse = false; // Keine Analyse der Lösung
            } else if (cmd.equals("aa")) {
                StrategieCognitive.analyse = true; // Analyse der gewählten Lösungen
            }

            // Risposta positiva
            else if (cmd.equals("mpA")) {
                StrategieCognitive.positive = true; // mit positiver Rückmeldung
            } else if (cmd.equals("opA")) {
                StrategieCognitive.positive = false; // ohne positive Rückmeldung
            }

            // Impostazioni del feedback
            else if (cmd.equals("mKF")) {
                StrategieCognitive.done = true; // erst zum Abschluss
            } else if (cmd.equals("oKF")) {
                StrategieCognitive.done = false; // sofort
            }

            // Salvataggio delle impostazioni personali
            else if (cmd.equals("indspeich")) {
                // Nur um den Dateiauswahldialog anzuzeigen
                JFrame unsichtbarWindow = new JFrame();
                // The hidden frame only serves as the owner the FileDialog needs. The dialog is
                // modal, so setVisible(true) below blocks until the user picks a file or cancels.
                unsichtbarWindow.setVisible(false);

                FileDialog file = new FileDialog(unsichtbarWindow, "Impostazioni personali", FileDialog.SAVE);
                // An empty name leaves no file preselected in the dialog.
                file.setFile("");
                file.setVisible(true);

                String indEinstPathNameString;

                //Annullato
                if (file.getFile() != null) {
                    // getFile returns null when the dialog is cancelled, so nothing is saved in
                    // that case. The directory and the file name are joined without a separator
                    // because getDirectory already ends with one.
                    indEinstPathNameString = file.getDirectory() + file.getFile();
                    // Everything from the first dot of the file name onward is dropped before
                    // ".Avii" is added. For example, "/home/u/prof.txt" becomes
                    // "/home/u/prof.Avii".
                    if (file.getFile().contains(".")) {
                        indEinstPathNameString = indEinstPathNameString.substring(0, indEinstPathNameString.indexOf(".", file.getDirectory().length()));
                    }
                    // A name without a dot is kept whole, so "prof" becomes "prof.Avii".
                    indEinstPathNameString = indEinstPathNameString + ".Avii";
                    File indEinstOutPathName = new File(indEinstPathNameString);

                    // Creazione del file
                    boolean erfolg = true;
                    // FileWriter without append truncates an existing file of that name. The
                    // try-with-resources closes both writers even when a write fails.
                    try (FileWriter fstream = new FileWriter(indEinstOutPathName);
                         BufferedWriter profilWriter = new BufferedWriter(fstream)) {

                        // The file holds ten space-separated integers, each followed by a space,
                        // in this fixed order: niv, prot, turn, behind, oral, written, spontan,
                        // analyse, positive, done. For example: "3 1 0 1 1 0 60 0 1 1 ". The
                        // reader takes them in the same order, so both sides must change together.
                        profilWriter.write(StrategieCognitive.niv + " ");
                        profilWriter.write(StrategieCognitive.prot + " ");
                        // Booleans are stored as 0 or 1 through this one helper variable, which is
                        // reused for each flag.
                        int helpVar;
                        if (!StrategieCognitive.turn) {
                            helpVar = 0;
                        } else {
                            helpVar = 1;
                        }
                        profilWriter.write(helpVar + " ");
                        if (!StrategieCognitive.behind) {
                            helpVar = 0;
                        } else {
                            helpVar = 1;
                        }
                        profilWriter.write(helpVar + " ");
                        if (!StrategieCognitive.oral) {
                            helpVar = 0;
                        } else {
                            helpVar = 1;
                        }
                        profilWriter.write(helpVar + " ");
                        if (!StrategieCognitive.written) {
                            helpVar = 0;
                        } else {
                            helpVar = 1;
                        }
                        profilWriter.write(helpVar + " ");
                        // spontan is written as its second count, including 32767 for no automatic
                        // answer.
                        profilWriter.write(StrategieCognitive.spontan + " ");
                        if (!StrategieCognitive.analyse) {
                            helpVar = 0;
                        } else {
                            helpVar = 1;
                        }
                        profilWriter.write(helpVar + " ");
                        if (!StrategieCognitive.positive) {
                            helpVar = 0;
                        } else {
                            helpVar = 1;
                        }
                        profilWriter.write(helpVar + " ");
                        if (!StrategieCognitive.done) {
                            helpVar = 0;
                        } else {
                            helpVar = 1;
                        }
                        profilWriter.write(helpVar + " ");
                    } catch (IOException e) {
                        System.err.println("Non è stato possibile creare il file");
                        // The failure is only recorded here; the dialog is shown after the try
                        // block has closed the writers.
                        erfolg = false;
                    }

                    // Messaggio per l'utente
                    if (!erfolg) {
                        JOptionPane.showMessageDialog(null, "Impossibile salvare le impostazioni personali."); // OK-Button
                    }
                }
            }

            // Leggere le impostazioni personali
            else if (cmd.equals("ineinles")) {
                // Nur um den Dateiauswahldialog anzuzeigen
                JFrame unsichtbarWindow = new JFrame();
                unsichtbarWindow.setVisible(false);

                // LOAD mode opens the file picker for choosing an existing file rather than naming
                // a new one.
                FileDialog file = new FileDialog(unsichtbarWindow, "Impostazioni personali", FileDialog.LOAD);

                // The filter accepts any name ending in "Avii", with or without a dot before it,
                // so "xAvii" is also listed.
                file.setFilenameFilter(new FilenameFilter() {
                    String[] extensions = {"Avii"};

                    public boolean accept(File file, String name) {
                        for (String extension : extensions) {
                            if (name.endsWith(extension)) {
                                return true;
                            }
                        }
                        return false;
                    }
                });

                file.setVisible(true);

                if (file.getFile() != null) { //Annullato
                    // The chosen path is used as it stands; no extension is added on reading.
                    String indEinstPathNameString = file.getDirectory() + file.getFile();
                    File indEinstInPathName = new File(indEinstPathNameString);

                    // Leggere file
                    boolean error;
                    // The reader is closed by try-with-resources on both success and failure.
                    try (BufferedReader br = new BufferedReader(new FileReader(indEinstInPathName))) {

                        // open the file and read the values
                        int helpVar = 0;
                        // StreamTokenizer parses numbers into nval as doubles, hence the int
                        // casts. Words give TT_WORD and the end of the file gives TT_EOF; neither
                        // changes a setting here.
                        StreamTokenizer st = new StreamTokenizer(br);

                        // Each switch reads exactly one token in the file order. A word or a
                        // missing token leaves niv, prot or spontan unchanged.
                        switch (st.nextToken()) {
                            case StreamTokenizer.TT_WORD:
                                break; // zu tun
                            case StreamTokenizer.TT_NUMBER:
                                StrategieCognitive.niv = (int) st.nval;
                                break;
                        }
                        switch (st.nextToken()) {
                            case StreamTokenizer.TT_WORD:
                                break; // zu tun
                            case StreamTokenizer.TT_NUMBER:
                                StrategieCognitive.prot = (int) st.nval;
                                break;
                        }
                        switch (st.nextToken()) {
                            case StreamTokenizer.TT_WORD:
                                break; // zu tun
                            case StreamTokenizer.TT_NUMBER:
                                helpVar = (int) st.nval;
                                break;
                        }
                        // Any non-zero number counts as true. helpVar is not reset between fields,
                        // so if a flag's token is not a number, that flag takes the value read for
                        // the flag before it.
                        StrategieCognitive.turn = helpVar != 0;
                        switch (st.nextToken()) {
                            case StreamTokenizer.TT_WORD:
                                break; // zu tun
                            case StreamTokenizer.TT_NUMBER:
                                helpVar = (int) st.nval;
                                break;
                        }
                        StrategieCognitive.behind = helpVar != 0;
                        switch (st.nextToken()) {
                            case StreamTokenizer.TT_WORD:
                                break; // zu tun
                            case StreamTokenizer.TT_NUMBER:
                                helpVar = (int) st.nval;
                                break;
                        }
                        StrategieCognitive.oral = helpVar != 0;
                        switch (st.nextToken()) {
                            case StreamTokenizer.TT_WORD:
                                break; // zu tun
                            case StreamTokenizer.TT_NUMBER:
                                helpVar = (int) st.nval;
                                break;
                        }
                        StrategieCognitive.written = helpVar != 0;
                        switch (st.nextToken()) {
                            case StreamTokenizer.TT_WORD:
                                break; // zu tun
                            case StreamTokenizer.TT_NUMBER:
                                // The value is taken as read; a value outside the six known
                                // durations is kept but selects no time button below.
                                StrategieCognitive.spontan = (int) st.nval;
                                break;
                        }
                        switch (st.nextToken()) {
                            case StreamTokenizer.TT_WORD:
                                break; // zu tun
                            case StreamTokenizer.TT_NUMBER:
                                helpVar = (int) st.nval;
                                break;
                        }
                        StrategieCognitive.analyse = helpVar != 0;
                        switch (st.nextToken()) {
                            case StreamTokenizer.TT_WORD:
                                break; // zu tun
                            case StreamTokenizer.TT_NUMBER:
                                helpVar = (int) st.nval;
                                break;
                        }
                        StrategieCognitive.positive = helpVar != 0;
                        switch (st.nextToken()) {
                            case StreamTokenizer.TT_WORD:
                                break; // zu tun
                            case StreamTokenizer.TT_NUMBER:
                                helpVar = (int) st.nval;
                                break;
                        }
                        // Unlike the other flags, done is true only for exactly 1. A stored 2
                        // would give done false, while the same 2 gives analyse true.
                        StrategieCognitive.done = (helpVar == 1);

                        // Reached only if no read threw, even when some tokens were not numbers.
                        error = false;
                    } catch (IOException e) {
                        error = true;
                    }

                    if (error) {
                        // Messaggio di errore
                        JOptionPane.showMessageDialog(null, "Impossibile leggere le impostazioni personali."); // OK-Button
                    } else {
                        // Riempire le finestre di dialogo con le informazioni
                        niveauButton[StrategieCognitive.niv - 1].doClick();
                        // The doClick calls select the matching buttons and also fire
                        // ButtonListener, which writes the same values back, so the controls and
                        // fields agree. The indices need niv in 1 to 9 and prot in 0 to 2; for
                        // example, niv 3 clicks niveauButton[2].
                        protocolButton[StrategieCognitive.prot].doClick();
                        if (!StrategieCognitive.turn) {
                            turnButton[0].doClick();
                        } else {
                            turnButton[1].doClick();
                        }
                        if (!StrategieCognitive.behind) {
                            behindButton[0].doClick();
                        } else {
                            behindButton[1].doClick();
                        }
                        // The listener toggles rather than copies, so with it active each
                        // setSelected that changes a box would flip the flag just loaded.
                        checkboxListenerActive = false;// stoppe Listener
                        gesprAnt.setSelected(StrategieCognitive.oral);
                        geschrAnt.setSelected(StrategieCognitive.written);
                        checkboxListenerActive = true;// starte Listener wieder
                        // A value other than the six listed clicks nothing, so the previously
                        // selected time button stays selected while spontan keeps the loaded
                        // value.
                        switch (StrategieCognitive.spontan) {
                            case 30:
                                timeButton[0].doClick();
                                break;
                            case 60:
                                timeButton[1].doClick();
                                break;
                            case 120:
                                timeButton[2].doClick();
                                break;
                            case 180:
                                timeButton[3].doClick();
                                break;
                            case 300:
                                timeButton[4].doClick();
                                break;
                            case 32767:
                                timeButton[5].doClick();
                                break;
                        }
                        if (!StrategieCognitive.analyse) {
                            analyseButton[0].doClick();
                        } else {
                            analyseButton[1].doClick();
                        }
                        if (!StrategieCognitive.positive) { // noPosAnswer
                            positiveButton[1].doClick();
                        } else {
                            positiveButton[0].doClick();
                        }
                        // Mapped back the same way as the save path: true selects index 0.
                        if (StrategieCognitive.done) {
                            fertigButton[0].doClick();
                        } else {
                            fertigButton[1].doClick();
                        }
                    }
                }
            }

            //Start
            else if (cmd.equals("start")) {
                // I dati del test vengono reimpostati
                for (int row = 0; row < Fertig.errorCount.length; row++) {
                    // Each cell of the error table is zeroed so counts from an earlier run do not
                    // carry into this one.
                    for (int col = 0; col < Fertig.errorCount[row].length; col++) {
                        Fertig.errorCount[row][col] = 0;
                    }
                }

                // Bestimmung der Monitorgröße
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                // Screen size in pixels, truncated to int.
                int screenX = (int) screenSize.getWidth();
                int screenY = (int) screenSize.getHeight();
                // vf starts at 13 and each later test can only lower it. The width thresholds fall
                // in steps of 114 and the height thresholds in steps of 74, and either dimension
                // below a threshold is enough. Example 1280x800: the width is below 1480 and 1366,
                // giving 12 then 11, and the height 800 is below 812, giving 10. Neither dimension
                // is below 1138 or 738, so vf stays 10. At 1920x1080 no test matches and vf stays
                // 13.
                ScoPanel.vf = 13;
                if (screenX < 1480 | screenY < 960) {
                    ScoPanel.vf = 12;
                }
                if (screenX < 1366 | screenY < 886) {
                    ScoPanel.vf = 11;
                }
                if (screenX < 1252 | screenY < 812) {
                    ScoPanel.vf = 10;
                }
                if (screenX < 1138 | screenY < 738) {
                    ScoPanel.vf = 9;
                }
                if (screenX < 1024 | screenY < 664) {
                    ScoPanel.vf = 8;
                }
                if (screenX < 910 | screenY < 590) {
                    ScoPanel.vf = 7;
                }
                if (screenX < 796 | screenY < 516) {
                    ScoPanel.vf = 6;
                }
                if (screenX < 682 | screenY < 442) {
                    ScoPanel.vf = 5;
                }

                // Called before the header lines below, one of which records ScoPanel.modSet.
                ScoPanel.chooseNewMod(true);

                // Each start clears the old protocol file; only a protocol chosen here sets a new
                // one, so with prot 0 nothing is written.
                protOutPathName = null;
                if (StrategieCognitive.prot != 0) {
                    // If the dialog in newProtocol is cancelled, protOutPathName stays null and
                    // every writeProt call of this run does nothing.
                    newProtocol();
                }

                // The logged size is vf - 4, so 1 to 9 for vf from 5 to 13. Each line here passes
                // false, so no time stamp is added and remainTime is not touched.
                writeProt("\\par Dimensione dello schermo: " + (ScoPanel.vf - 4), false);
                writeProt("\\par ", false);
                writeProt("\\par \\plain\\f3\\fs24\\i Esercitazione sul livello " + StrategieCognitive.niv + "\\plain\\f5\\fs20", false);
                writeProt("\\par ", false);
                writeProt("\\par 1\u00ac\u221e Modello: " + ScoPanel.modSet, false);
                writeProt("\\par ", false);

                // Every start creates a new frame and replaces the static reference.
                aviWindow = new JFrame();
                aviWindow.setLocation(0, 0);
                aviWindow.setExtendedState(JFrame.MAXIMIZED_BOTH);
                // The explicit size covers the case where no window manager maximizes the frame.
                aviWindow.setSize(screenSize); // where no window manager maximizes
                // setUndecorated must be called while the frame is not yet displayable, so it has
                // to come before setVisible.
                aviWindow.setUndecorated(true); // entferne Titel-Rand
                aviWindow.add(new ScoPanel());
                aviWindow.setVisible(true);

                // Start
                notYetSignal = true;
                // Idle time for automatic answers is measured from this moment.
                startCountTime = Calendar.getInstance().getTimeInMillis();
                Fertig.performance = 0;
                // Stamped with the same clock as startCountTime, at the moment the exercise
                // becomes visible.
                ScoPanel.solutTime = Calendar.getInstance().getTimeInMillis();

                // The thread is started last, so the flag and timestamps it reads are already set.
                MyThread thread = new MyThread();
                thread.start();

            } // Ende Start

        } // Ende ActionListener
    } // Ende Button Listener
    //##########################Ende Listener########################################################

    //############################Methods################################################
    public void newProtocol() {
        // È solo per mostrare la finestra di selezione dei file
        JFrame unsichtbarWindow = new JFrame();
        // Asks for a protocol file name, then writes the RTF header with writeProt, and sets
        // newProt and remainTime. The hidden frame only serves as the owner of the modal dialog,
        // which blocks until the user chooses or cancels.
        unsichtbarWindow.setVisible(false);

        // This stamp is appended directly to the chosen name, so each protocol file name is unique
        // to the second.
        DateFormat formater1 = new SimpleDateFormat("yyyy.MM.dd-HH.mm.ss");
        Calendar cal = Calendar.getInstance();
        // The same instant is used for the file name and is kept in remainDate.
        remainDate = cal.getTime();

        FileDialog file = new FileDialog(unsichtbarWindow, "Protocolli", FileDialog.SAVE);
        file.setFile("");
        file.setVisible(true);

        String protOutPathNameString;
        // This is computed before the cancel check but used only when a file was chosen.
        String shortPathNameString = file.getDirectory() + file.getFile();
        if (file.getFile() != null) { //Abgebrochen
            if (file.getFile().contains(".")) {
                // As in the save path, everything from the first dot of the file name onward is
                // dropped; dots in the directory are skipped because the search starts after it.
                shortPathNameString = shortPathNameString.substring(0, shortPathNameString.indexOf(".", file.getDirectory().length()));
            }
            // "/home/u/prot.txt" becomes "/home/u/prot" directly followed by the
            // yyyy.MM.dd-HH.mm.ss stamp and ".rtf", with no separator before the stamp.
            protOutPathNameString = shortPathNameString + formater1.format(remainDate) + ".rtf";
            // This must be set before the writeProt calls below, which write nothing while it is
            // null.
            protOutPathName = new File(protOutPathNameString);

            // Überschriften in den Dateien
            writeProt("{\\rtf1\\ansi\\ansicpg1252\\deff0\\deftab720" +
                    "{\\fonttbl{\\f0\\fswiss MS Sans Serif;}" +
                    "{\\f1\\froman\\fcharset2 Symbol;}" +
                    "{\\f2\\fmodern\\fprq1 Fixedsys;}" +
                    "{\\f3\\fmodern\\fprq1 FixedSys;}" +
                    "{\\f4\\fswiss\\fprq2 MS Sans Serif;}" +
                    "{\\f5\\fmodern COURIER;}" +
                    "{\\f6\\fmodern\\fprq1 COURIER;}" +
                    "{\\f7\\fmodern\\fprq1 Courier;}" +
                    "{\\f8\\fswiss\\fprq2 MS Sans Serif;}" +
                    "{\\f9\\fswiss\\fprq2 System;}}", false);
            // The font numbers \f3 and \f5 used in later lines, including the header lines written
            // on start, refer to the font table written just above.
            writeProt("{\\colortbl\\red0\\green0\\blue0;}", false);
            writeProt("\\deflang2055\\pard\\plain\\f5\\fs20", false);
            writeProt("\\par \\plain\\f3\\fs28\\b Analisi visiva e strategie cognitive\\plain\\f5\\fs20", false);
            writeProt("\\par", false);
            writeProt("\\par Nuovo protocollo (Versione 3.1.0): ", false);
            // In RTF a backslash starts a control word, so a Windows path is logged with forward
            // slashes to keep it readable as text.
            if (protOutPathNameString.contains("\\")) {
                protOutPathNameString = protOutPathNameString.replace("\\", "/");
            }
            writeProt(protOutPathNameString, false);
            writeProt("\\par", false);
            // Turns on the single error dialog that writeProt may show.
            newProt = true;

            // The first timed protocol entry measures its gap from the moment the protocol was
            // created.
            remainTime = Calendar.getInstance().getTime();
        }
    }

    /**
     * Opens the protocol file in append mode for every call and closes it in finally, so entries
     * survive between calls without a writer being kept open. When zeit is true, the text is
     * preceded by a new paragraph with the clock time and the tenths of a second since the
     * previous timed entry. With no protocol file set, the call has no effect.
     */
    public static void writeProt(String protText, boolean zeit) {
        Date time = Calendar.getInstance().getTime();
        // The literal words in quotes are written as they stand, between hours, minutes and
        // seconds.
        DateFormat formater = new SimpleDateFormat("HH 'ora(e)' mm 'minuto(i)' ss 'secondo(i)'");

        Writer file = null;
        if (protOutPathName != null) {
            //Create a file with this pathname
            try {
                // Append mode keeps everything written by earlier calls.
                file = new FileWriter(protOutPathName, true);
                if (zeit) {
                    file.write("\\par " + formater.format(time));
                    long diffTime = time.getTime() - remainTime.getTime();
                    // Integer division by 100 turns milliseconds into whole tenths, dropping the
                    // remainder: a gap of 2,345 ms is logged as 23.
                    file.write(" - Differenza di tempo: " + Math.round(diffTime / 100L) + " decimi di secondo");
                    // Only timed entries move the reference point; untimed writes leave it
                    // unchanged.
                    remainTime = time;
                }
                file.write(protText);
            } catch (IOException ex) {
                // Each failed write is dropped, but the user is told only the first time for each
                // protocol, because newProt is cleared here.
                if (newProt) {
                    newProt = false;
                    JOptionPane.showMessageDialog(null, "Non ci sono dati registrati nel protocollo."); // OK-Button
                }
            } finally {
                // Errors on close are ignored, so a failure at that point produces neither a
                // message nor a dialog.
                if (file != null) try {
                    file.close();
                } catch (IOException e) {
                }
            }
        }
    }

    // Start Threading für wiederholende Überprüfung der Spontanantwort
    // erzeugt neuen Thread
    public class MyThread extends Thread {
        /**
         * Loops with no pause for as long as notYetSignal is true. Whenever more than spontan *
         * 1000 ms have passed since startCountTime and timerActive is set, it restarts the count
         * and calls Fertig.evaluateResp(true, true). Example: with spontan 60, it fires once more
         * than 60,000 ms have passed, then again 60,000 ms after that, as long as startCountTime
         * is not reset elsewhere.
         */
        public void run() { //speziell für Thread
            // erzeugt andauernde Überprüfung der Spontanantwort
            while (notYetSignal) {
                long idleCountTime = Calendar.getInstance().getTimeInMillis();

                // Se spontan è abilitato e si accede a Spontanzeit
                if ((idleCountTime - startCountTime > (StrategieCognitive.spontan * 1000)) & timerActive) {
                    // The count is reset before the evaluation, so the next interval starts from
                    // this trigger rather than from when evaluateResp returns.
                    startCountTime = Calendar.getInstance().getTimeInMillis();

                    // SpontanClick and timing rectified
                    Fertig.evaluateResp(true, true);
                }
            }
        }
    }
}
