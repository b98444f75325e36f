/*
 * Shows the names of a controller's playlist items in a titled, scrolling white panel and writes
 * the pressed row back as the playlist's selected index. The list model is filled from the
 * playlist at construction and refilled by load_list, and the index-based methods read and change
 * that model. Mouse and selection listeners registered on the panel are redirected to the inner
 * list. A nested renderer paints each row as a label over a fill colour chosen by its selection
 * state.
 */
package tmp3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionListener;

public class JListPanel extends JPanel {
    JList listBox;
    DefaultListModel model;
    JScrollPane scrollPane;
    MusicController myMusicController;

    public JListPanel(MusicController aMusicController) {
	myMusicController = aMusicController;
	init();
    }

    void init()	{
        model = new DefaultListModel();
        setBorder(BorderFactory.createTitledBorder("Current Playlist:"));
        setLayout(new BorderLayout());
        setOpaque(true);
        setBackground(Color.white);

        listBox = new JList(model);
        // The String overload of add appends to the model, so row i shows playlist item i.
        for (int i = 0 ; i < myMusicController.myPlayList.getItemCount(); i++) {
        add(myMusicController.myPlayList.getItemAt(i).getName());
        }
        TestCellRenderer renderer = new TestCellRenderer(this, listBox);
        listBox.setCellRenderer(renderer);
	  // On a press the list's current index is copied to the playlist; with no selection that is
	  // -1.
	  listBox.addMouseListener(new java.awt.event.MouseAdapter() {
    	  public void mousePressed(MouseEvent e) {
    	    listBox_mousePressed(e);
         }
  	   });

        scrollPane = new JScrollPane(listBox);
        // This is Container.add, which places the scroll pane in the BorderLayout centre.
        add(scrollPane);
        repaint();
    }

    public void addMouseListener(MouseListener newListener) {
        // Listeners registered on the panel therefore see presses on the rows, not on the border.
        listBox.addMouseListener(newListener);
    }

    public void addListSelectionListener(ListSelectionListener listen) {
        listBox.addListSelectionListener(listen);
    }
    public Dimension getPreferredSize() {
        return new Dimension(200, 150);
    }
    public Dimension getMinimumSize()	{
        // Any width is allowed, but the height stays at least 150.
        return new Dimension(0, 150);
    }
    public void setSelectedIndex(int index) {
        select(index);
    }
    public void select(int index) {
        listBox.setSelectedIndex(index);
    }
    public void remove(int index)	{
        // Indexes at or past the model size are ignored.
        if (index < model.size())	{
            model.removeElementAt(index);
            repaint();
        }
    }
    public void add(String text)	{
        model.addElement(text);
    }
    public void	resetAll()	{
        model.removeAllElements();
        scrollPane.validate();
    }
    public void	removeAll()	{
        // Clears the model rather than removing child components, so the scroll pane stays in
        // place.
        resetAll();
    }
    public Color getSelectionBackground() {
        return listBox.getSelectionBackground();
    }

    public int getSelectedIndex() {
        return listBox.getSelectedIndex();
    }

    public String[]	getSelectedItems() {
        int     indexs[] = listBox.getSelectedIndices();
        String  returnStrings[] = new String[indexs.length];
        for (int loop = 0; loop < indexs.length; loop++) {
        returnStrings[loop] = (String) model.elementAt(indexs[loop]);
        }
        return returnStrings;
    }
    public String	getSelectedItem() {
        int index = listBox.getSelectedIndex();
        if (index >= 0 && index < model.size())
        return (String) model.elementAt(index);
        // An empty string signals that nothing valid is selected.
        return "";
    }
    public String[]	getItems()	{
        String returnStrings[] = new String[model.size()];
        for (int loop = 0; loop < returnStrings.length; loop++)
        returnStrings[loop] = (String) model.elementAt(loop);
        return returnStrings;
    }

  final void listBox_mousePressed(MouseEvent e) {
	System.out.println(listBox.getSelectedIndex());
        myMusicController.myPlayList.setSelectedIndex(listBox.getSelectedIndex());
  }

  /**
   * Rebuilds the rows in playlist order, which the mouse handler relies on to map a row index to a
   * playlist index.
   */
  public void load_list() {
  	listBox.removeAll();
        model.removeAllElements();
        for (int i = 0 ; i < myMusicController.myPlayList.getItemCount(); i++) {
            add(myMusicController.myPlayList.getItemAt(i).getName());
        }


  }



    /**
     * One renderer instance is reused for every row; it remembers the last isSelected so paint can
     * choose the fill.
     */
    static class TestCellRenderer extends JLabel implements ListCellRenderer {
	boolean isSelected;
        Color defaultBack;
        private final JListPanel listPanel;

        TestCellRenderer(JListPanel listPanel, JList listBox) {
  		this.listPanel = listPanel;
            // The fill for selected rows is the look-and-feel default, read from a fresh JList.
            defaultBack = new JList().getSelectionBackground();
        }

        public Component getListCellRendererComponent(JList list,
	    Object value,	// value to display
	    int modelIndex,	// cell index
	    boolean isSelected,	// is the cell selected
	    boolean cellHasFocus)	// does the cell have focus
	{
            this.isSelected = isSelected;

            String text = (String) value;

	    setText(text);

           return this;
    	 }

    	 public void paint(Graphics g) {
              Color bColor;
              // A selected row is filled with the default selection colour, any other with its
              // parent's background.
              if (isSelected) bColor = defaultBack;
              else if (getParent() != null) {
    		    bColor = getParent().getBackground();
              }
              else bColor = getBackground();

    		g.setColor(bColor);
    		// The fill stops one pixel short of the right and bottom edges.
    		g.fillRect(0, 0, getWidth()-1, getHeight()-1);
    		super.paint(g);
    	}
    }


}
