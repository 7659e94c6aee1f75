/*
 * Draws the stencils of the current model as one row of scaled images, with "in basso:" at the
 * left start and "in alto:" above the last slot, so the list reads from first to last as bottom to
 * top. Eighteen images are requested when the panel is built, one for each stencil code.
 * paintComponent then walks the first StrategieCognitive.listLaenge[StrategieCognitive.niv]
 * entries of ScoPanel.modSet and draws the image whose code matches each entry. Resource names use
 * ScoPanel.vf at construction time, while every coordinate and the font size use its value at each
 * paint, so vf has to be set before the panel is created.
 */
package sco;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.JPanel;

/**
 * Panel mit der Sagomenabfolge des aktuellen Modells,
 * von unten ("in basso") nach oben ("in alto").
 *
 */
public class Analyse extends JPanel {
	/**
	 * Each pair resolves a classpath resource "Stencil_<vf>_<code>.gif" and hands it to the
	 * toolkit, which loads the image in the background. For vf = 3 the first name is
	 * Stencil_3_1.gif. drawImage below passes the panel as observer, so the panel repaints as
	 * image data arrives.
	 */
	URL url1 = getClass().getClassLoader().getResource("Stencil_" + ScoPanel.vf +"_1.gif");
	private final Image img1 = getToolkit().getImage(url1);	
	URL url2 = getClass().getClassLoader().getResource("Stencil_" + ScoPanel.vf +"_2.gif");
	private final Image img2 = getToolkit().getImage(url2);
	URL url3 = getClass().getClassLoader().getResource("Stencil_" + ScoPanel.vf +"_3.gif");
	private final Image img3 = getToolkit().getImage(url3);
	URL url4 = getClass().getClassLoader().getResource("Stencil_" + ScoPanel.vf +"_4.gif");
	private final Image img4 = getToolkit().getImage(url4);
	URL url5 = getClass().getClassLoader().getResource("Stencil_" + ScoPanel.vf +"_5.gif");
	private final Image img5 = getToolkit().getImage(url5);
	URL url6 = getClass().getClassLoader().getResource("Stencil_" + ScoPanel.vf +"_6.gif");
	private final Image img6 = getToolkit().getImage(url6);
	URL url7 = getClass().getClassLoader().getResource("Stencil_" + ScoPanel.vf +"_7.gif");
	private final Image img7 = getToolkit().getImage(url7);
	URL url8 = getClass().getClassLoader().getResource("Stencil_" + ScoPanel.vf +"_8.gif");
	private final Image img8 = getToolkit().getImage(url8);
	URL url9 = getClass().getClassLoader().getResource("Stencil_" + ScoPanel.vf +"_9.gif");
	private final Image img9 = getToolkit().getImage(url9);
	URL url10 = getClass().getClassLoader().getResource("Stencil_" + ScoPanel.vf +"_10.gif");
	private final Image img10 = getToolkit().getImage(url10);
	URL url11 = getClass().getClassLoader().getResource("Stencil_" + ScoPanel.vf +"_11.gif");
	private final Image img11 = getToolkit().getImage(url11);
	URL url12 = getClass().getClassLoader().getResource("Stencil_" + ScoPanel.vf +"_12.gif");
	private final Image img12 = getToolkit().getImage(url12);
	URL url13 = getClass().getClassLoader().getResource("Stencil_" + ScoPanel.vf +"_13.gif");
	private final Image img13 = getToolkit().getImage(url13);
	/**
	 * Codes 113, 213 and 313 are separate stencils with their own files. They are matched below by
	 * whole string, so "113" never selects the image for "13".
	 */
	URL url113 = getClass().getClassLoader().getResource("Stencil_" + ScoPanel.vf +"_113.gif");
	private final Image img113 = getToolkit().getImage(url113);
	URL url213 = getClass().getClassLoader().getResource("Stencil_" + ScoPanel.vf +"_213.gif");
	private final Image img213 = getToolkit().getImage(url213);
	URL url313 = getClass().getClassLoader().getResource("Stencil_" + ScoPanel.vf +"_313.gif");
	private final Image img313 = getToolkit().getImage(url313);
	URL url14 = getClass().getClassLoader().getResource("Stencil_" + ScoPanel.vf +"_14.gif");
	private final Image img14 = getToolkit().getImage(url14);
	URL url15 = getClass().getClassLoader().getResource("Stencil_" + ScoPanel.vf +"_15.gif");
	private final Image img15 = getToolkit().getImage(url15);
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		setBackground(Color.LIGHT_GRAY);
		// The font size is twice vf, e.g. 20 points for vf = 10, so the text scales with the
		// images.
		g.setFont(new Font("SansSerif", Font.BOLD, ScoPanel.vf *2));
		// The label starts at x = vf + 5, the same left edge as the first image, and its baseline
		// at y = 5·vf + 12 lies above the image row, which starts at y = 9·vf.
		g.drawString("in basso:", ScoPanel.vf *1 + 5, ScoPanel.vf *5 + 12);
		// Only the first listLaenge[niv] entries are drawn, e.g. 4 slots on level 3 or 7 on level
		// 8, so modSet must hold at least that many codes.
		for(int i=0; i<StrategieCognitive.listLaenge[StrategieCognitive.niv]; i++) {
			// Bild der Sagoma an Position i zeichnen
			if (ScoPanel.modSet.get(i).equals("1")){
		        g.drawImage(img1, ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *9, ScoPanel.vf *14 +1, ScoPanel.vf *14 +1, this);
			}
			if (ScoPanel.modSet.get(i).equals("2")){
		        g.drawImage(img2, ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *9, ScoPanel.vf *14 +1, ScoPanel.vf *14 +1, this);
			}
			if (ScoPanel.modSet.get(i).equals("3")){
		        g.drawImage(img3, ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *9, ScoPanel.vf *14 +1, ScoPanel.vf *14 +1, this);
			}
			if (ScoPanel.modSet.get(i).equals("4")){
		        g.drawImage(img4, ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *9, ScoPanel.vf *14 +1, ScoPanel.vf *14 +1, this);
			}
			if (ScoPanel.modSet.get(i).equals("5")){
		        g.drawImage(img5, ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *9, ScoPanel.vf *14 +1, ScoPanel.vf *14 +1, this);
			}
			if (ScoPanel.modSet.get(i).equals("6")){
		        g.drawImage(img6, ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *9, ScoPanel.vf *14 +1, ScoPanel.vf *14 +1, this);
			}
			if (ScoPanel.modSet.get(i).equals("7")){
		        g.drawImage(img7, ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *9, ScoPanel.vf *14 +1, ScoPanel.vf *14 +1, this);
			}
			if (ScoPanel.modSet.get(i).equals("8")){
		        g.drawImage(img8, ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *9, ScoPanel.vf *14 +1, ScoPanel.vf *14 +1, this);
			}
			if (ScoPanel.modSet.get(i).equals("9")){
		        g.drawImage(img9, ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *9, ScoPanel.vf *14 +1, ScoPanel.vf *14 +1, this);
			}
			if (ScoPanel.modSet.get(i).equals("10")){
		        g.drawImage(img10, ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *9, ScoPanel.vf *14 +1, ScoPanel.vf *14 +1, this);
			}
			if (ScoPanel.modSet.get(i).equals("11")){
		        g.drawImage(img11, ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *9, ScoPanel.vf *14 +1, ScoPanel.vf *14 +1, this);
			}
			if (ScoPanel.modSet.get(i).equals("12")){
		        g.drawImage(img12, ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *9, ScoPanel.vf *14 +1, ScoPanel.vf *14 +1, this);
			}
			if (ScoPanel.modSet.get(i).equals("13")){
		        g.drawImage(img13, ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *9, ScoPanel.vf *14 +1, ScoPanel.vf *14 +1, this);
			}
			if (ScoPanel.modSet.get(i).equals("113")){
		        g.drawImage(img113, ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *9, ScoPanel.vf *14 +1, ScoPanel.vf *14 +1, this);
			}
			if (ScoPanel.modSet.get(i).equals("213")){
		        g.drawImage(img213, ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *9, ScoPanel.vf *14 +1, ScoPanel.vf *14 +1, this);
			}
			if (ScoPanel.modSet.get(i).equals("313")){
		        g.drawImage(img313, ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *9, ScoPanel.vf *14 +1, ScoPanel.vf *14 +1, this);
			}
			if (ScoPanel.modSet.get(i).equals("14")){
		        g.drawImage(img14, ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *9, ScoPanel.vf *14 +1, ScoPanel.vf *14 +1, this);
			}
			if (ScoPanel.modSet.get(i).equals("15")){
		        g.drawImage(img15, ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *9, ScoPanel.vf *14 +1, ScoPanel.vf *14 +1, this);
			}
			// "in alto:" einfügen
			if (i == StrategieCognitive.listLaenge[StrategieCognitive.niv] -1) {
				// On the last slot, "in alto:" is drawn at that slot's left edge on the same
				// baseline as "in basso:", so the two labels bracket the row. On level 1 with vf =
				// 2 it starts at x = 37.
				g.drawString("in alto:", ScoPanel.vf *1 + 5 + i *ScoPanel.vf *15, ScoPanel.vf *5 + 12);
			}
		}
	}
}
