/*
 * Pairs a display name with a file path for one playlist entry.
 */
package tmp3;

public class PlayListItem {
    String Name;
    String Path;


    public PlayListItem(String aName, String aPath) {
        Name = aName;
        Path = aPath;
    }


    public String getName() {
        return Name;
    }
    public String getPath() {
        return Path;
    }

}
