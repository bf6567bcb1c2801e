package drilldown

/**
 * Told which value of a drill-down list the user picked.
 */
interface DrillDownListener {
    fun onDrillDownValueSelected(drillDownValue: String)
}
