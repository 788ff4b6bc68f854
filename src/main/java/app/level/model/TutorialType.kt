/*
 * Lists the three swipe tutorials, each pairing a label, an index counting from 1 and the swipe
 * direction that tutorial shows.
 */
package app.level.model

import com.priredex.evrovel.widgets.tutorial.SwipeTutorial

enum class TutorialType(
    val label: String,
    val index: Int,
    val swipeDirection: SwipeTutorial.SwipeDirection
) {
    LEFT_TO_RIGHT_TUT(
        "One",
        1,
        SwipeTutorial.SwipeDirection.LEFT_TO_RIGHT
    ),
    TOP_TO_DOWN_TUT(
        "Two",
        2,
        SwipeTutorial.SwipeDirection.TOP_TO_DOWN
    ),
    LEFT_TO_RIGHT_CROSS_TUT(
        "THREE",
        3,
        SwipeTutorial.SwipeDirection.LEFT_TO_RIGHT_CROSS
    );

    /**
     * The empty companion object allows extension functions to be declared on
     * TutorialType.Companion.
     */
    companion object
}
