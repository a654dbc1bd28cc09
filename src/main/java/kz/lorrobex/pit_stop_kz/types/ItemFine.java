package kz.lorrobex.pit_stop_kz.types;

/**
 * One fine: the article, the offence, the amount and its tag.
 */
public class ItemFine {
    String stat;
    String fine;
    String amount;
    String tag;

    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
