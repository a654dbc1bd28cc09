package kz.lorrobex.pit_stop_kz.types;

/**
 * A rules chapter: its id, its title (HTML) and its rules text.
 */
public class ItemRulesType {
    int id;
    String title;
    String rules_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRules_list() {
        return rules_list;
    }

    public void setRules_list(String rules_list) {
        this.rules_list = rules_list;
    }
}
