/*
 * Keeps PlayListItems in a Vector with one selected index and can render them as an HTML table of
 * track links. getSelectedItem throws when the index is outside 0 to count minus 1, including on
 * an empty list.
 */
package tmp3;

import java.util.Vector;

public class PlayList {
    private Vector myPlayList;
    int current_position;
    private String HTML = new String();

    public PlayList() {
        myPlayList = new Vector();
        current_position = 0;
    }

    public void add(PlayListItem item) {
        try {
            myPlayList.addElement(item);
        }
        catch (java.lang.NullPointerException e) {
            System.out.println("Player.add: Null Pointer");
        }
    }

    public PlayListItem getItemAt(int location) {
        return (PlayListItem) myPlayList.get(location);
    }

    public PlayListItem getSelectedItem() {
        return (PlayListItem) myPlayList.get(current_position);
    }

    public int getSelectedIndex() {
      return current_position;
    }

    public void setSelectedIndex(int to_select) {
      // Any integer is accepted; range errors surface only on the next getSelectedItem.
      current_position = to_select;
    }

    public int getItemCount() {
        return myPlayList.size();
    }

    /**
     * Must be called before getHTML, which otherwise returns the empty string; row i links to
     * /track_i.
     */
    public void GenerateHTML() {
        HTML = "<table width=\"1\" bgcolor=\"#000000\" cellspacing=1 cellpadding=0>";

        for (int i =0; i < myPlayList.size();i++) {
            HTML = HTML + "<tr><td bgcolor=\"#FFFFFF\"><a href=\"/track_" + i + "\">"
                 + getItemAt(i).getName() + "</a></td></tr>";
        }

        HTML = HTML + "</table>";
    }

    public String getHTML() {
        return this.HTML;
    }

}
