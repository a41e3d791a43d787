package com.galleto.evolve.util;

public class DateTimeUtil {

    /**
     * Converts seconds to hours, minutes and seconds.
     * @param seconds the number of seconds to convert
     * @return a string like "1hr 2min 3sec", with leading zero units left out, or "N/A" if there is no time
     */
    public static String convertSeconds(int seconds) {
        String time;
        // Example: 3723 gives 62 minutes with 3 seconds left over, then 1 hour with 2 minutes left
        // over, so the result is "1hr 2min 3sec".
        int minutes = seconds / 60;
        seconds -= minutes*60;
        int hours = minutes / 60;
        minutes -= hours*60;
        if (hours > 0) {
            time = hours + "hr " + minutes + "min " + seconds + "sec";
        } else if (minutes > 0) {
            time = minutes + "min " +  seconds + "sec";
        } else if (seconds > 0) {
            time =  seconds + "sec";
        } else {
            // Zero and negative input both end up here.
            time = "N/A";
        }

        return time;
    }

    public static String convertDate(String date) {
        return "";
    }
}
