package app.keyvalue;

/**
 * One accepted or proposed interview slot of a schedule group: its date and its time range.
 */
public class ScheduleItem {
    private final String date;
    private final String time;

    public ScheduleItem(String date, String time) {
        this.date = date;
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
