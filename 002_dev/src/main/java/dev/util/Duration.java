/*
 * Packs a count and a unit (days, months or years) into one long, so a span can be stored as a
 * single number, and adds that span to a date through Calendar. The two-int constructor and the
 * getType/getDuration pair are inverses of this encoding. setRawDuration replaces both parts at
 * once.
 */
package dev.util;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class Duration implements Serializable {
    public static final int TYPE_DAYS = 1;
    public static final int TYPE_YEARS = 3;
    public static final int TYPE_MONTHS = 2;
    protected long fRawDuration = 0;
    public static final long serialVersionUID  = 1;
    
    public long getRawDuration() {
        return fRawDuration;
    }

    public void setRawDuration(long fRawDuration) {
        this.fRawDuration = fRawDuration;
    }

    public Duration(long theRawDuration) {
        fRawDuration = theRawDuration;
    }
    
    public Duration(int theDuration, int theType) {
        // The low 32 bits hold the count and the high 32 bits the type; 12 months gives 12 + (2 <<
        // 32) = 8589934604. The mask keeps a negative count from carrying sign bits into the type,
        // and getDuration's cast to int restores the sign.
        fRawDuration = (theDuration & 0xFFFFFFFFL) + ((long)theType << 32);
    }
    
    public int getType() {
        return (int) (fRawDuration >> 32);
    }
    
    public int getDuration() {
        return (int) (fRawDuration);
    }

    public Date getNextDate(Calendar theCalendar) {
        return getNextDate(theCalendar.getTime());
    }

    /**
     * Uses a default-zone calendar; a negative count moves backward, and an unknown type returns
     * the date unchanged.
     */
    public Date getNextDate(Date theDate) {
        Calendar theCalendar = Calendar.getInstance();
        theCalendar.setTime(theDate);
        int theDuration = getDuration();
        switch(getType()) {
            case TYPE_DAYS:
                theCalendar.add(Calendar.DATE, theDuration);
                break;
            case TYPE_MONTHS:
                theCalendar.add(Calendar.MONTH, theDuration);
                break;
            case TYPE_YEARS:
                theCalendar.add(Calendar.YEAR, theDuration);
                break;
            default:
        }
        return theCalendar.getTime();
    }
    
    public static void main(String[] args) {
        Duration theDuration = new Duration(12,TYPE_MONTHS);
        
        // Prints 8589934604, the packed form of 12 months.
        System.out.println(theDuration.getRawDuration());
    }
}
