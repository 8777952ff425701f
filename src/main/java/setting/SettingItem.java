/*
 * Holds the data for one settings row. The type and id are fixed when the row is built, while the
 * title and the two details stay null until a setter fills them.
 */
package setting;

/**
 * One row of the settings list: its type (1 header, 2 detail, 3 value, 4 switch), the id its
 * click is dispatched on, a title and a bottom and a right detail.
 */
public class SettingItem {
    private final int type;
    private final int id;
    private String title;
    private String bottomDetail;
    private String rightDetail;

    /**
     * A row built without an id dispatches its click on id 0.
     */
    public SettingItem(int type) {
        this(type, 0);
    }

    public SettingItem(int type, int id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBottomDetail() {
        return bottomDetail;
    }

    public void setBottomDetail(String bottomDetail) {
        this.bottomDetail = bottomDetail;
    }

    public String getRightDetail() {
        return rightDetail;
    }

    public void setRightDetail(String rightDetail) {
        this.rightDetail = rightDetail;
    }
}
