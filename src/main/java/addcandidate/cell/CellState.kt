/*
 * Two cell states, Loaded and Idle; neither carries data.
 */
package addcandidate.cell

sealed class CellState {
    class Loaded : CellState()
    class Idle : CellState()
}
