/*
 * Holds one leaderboard entry and orders entries best first through compareTo.
 */
package kz.lorrobex.pit_stop_kz.types;

public class RatingObject implements Comparable<RatingObject> {
    private String name;
    private String id;
    private int time;
    private long date;
    private String photoUrl;
    private double points;
    /**
     * Boxed Boolean, but the constructor, setter and isMe use a primitive boolean, so it never
     * holds null and isMe cannot fail on unboxing.
     */
    private Boolean me = false;

    /**
     * photoUrl is not taken here and stays null until setPhotoUrl is called.
     */
    public RatingObject(String id,String name, int time, long date, double points,boolean me){
        this.id = id;
        this.name = name;
        this.time = time;
        this.date = date;
        this.points = points;
        this.me = me;
    }

    public void setName(String name){this.name=name;}
    public String getName(){return this.name;}
    public void setId(String id){this.id=id;}
    public String getId(){return this.id;}
    public void setTime(int time){this.time=time;}
    public int getTime(){return this.time;}
    public void setDate(long date){this.date=date;}
    public long getDate(){return this.date;}
    public void setPhotoUrl(String photoUrl){this.photoUrl=photoUrl;}
    public String getPhotoUrl(){return this.photoUrl;}
    public void setPoints(double points){this.points=points;}
    public double getPoints(){return this.points;}
    public void setMe(boolean me){this.me=me;}
    public boolean isMe(){return this.me;}

    /**
     * Orders by points descending, then time ascending, then date ascending. For example, 10
     * points sorts before 8, and with equal points a time of 30 sorts before 45. It returns 0 when
     * all three values match even if the ids differ, so a sorted set keeps only one such entry.
     * NaN points compare as equal at the first step.
     */
    @Override
    public int compareTo(RatingObject another) {
        int first = 0;

        if (this.points > another.points) first = -1;
        else if (this.points < another.points) first = 1;

        if (first != 0) return first;

        if (this.time < another.time) first = -1;
        else if (this.time > another.time) first = 1;

        if(first!=0) return first;

        if (this.date < another.date) first = -1;
        else if (this.date > another.date) first = 1;
        return first;
    }

}
