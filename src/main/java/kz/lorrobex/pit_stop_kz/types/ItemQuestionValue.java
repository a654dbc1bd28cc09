/*
 * Pairs an int question id with a double value. The only constructor sets both, and the setters
 * can replace them later.
 */
package kz.lorrobex.pit_stop_kz.types;

public class ItemQuestionValue {
    int s_q_id;
    double s_perc;

    public ItemQuestionValue(int s_q_id, double s_perc) {
        this.s_q_id = s_q_id;
        this.s_perc = s_perc;
    }

    public int getS_q_id() {
        return s_q_id;
    }

    public void setS_q_id(int s_q_id) {
        this.s_q_id = s_q_id;
    }

    public double getS_perc() {
        return s_perc;
    }

    public void setS_perc(double s_perc) {
        this.s_perc = s_perc;
    }
}
