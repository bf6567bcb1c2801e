/*
 * Base form cell: subclasses fix a type number and display text.
 */
package addcandidate.cell

import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.CustomField

abstract class Cell {
    abstract val type: Int
    abstract val displayText: String
    var enabled: Boolean = false
    var state: CellState = CellState.Idle()
    /**
     * LinkedHashMap keeps group keys in insertion order.
     */
    val groupedFields = LinkedHashMap<String, ArrayList<CustomField>>()
    var fields: List<CustomField> = ArrayList()
}
