package app.candidates;

public class ProgressCalculator {

    // Share of the range reached, capped at 100; 0 when the range is empty.
    public static int percentage(double skill, double callDayAllocation, double callNumber) {
        // Example: skill 10, callDayAllocation 2, callNumber 6 gives (6-2)/(10-2)=0.5, so 50.
        double offset = 0 == skill - callDayAllocation ? 0 : (callNumber - callDayAllocation) / (skill - callDayAllocation);
        return (int) (Math.min(offset, 1) * 100);
    }
}
