/*
 * Tests the queued changes of FreezableArrayList: while it is frozen, add, remove and clear leave
 * the visible contents as they were, and unfreeze applies the queue. The cases show that a queued
 * clear runs before queued adds whatever the call order, and that a queued removal also drops a
 * matching item added after it.
 */
package com.bravebex.basevr

import com.bravebex.basevr.utils.FreezableArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FreezableArrayListTest {

    /**
     * Reads through size and get so the check sees exactly what a caller iterating by index would.
     */
    private fun FreezableArrayList<String>.toList() = (0 until size()).map { get(it) }

    @Test
    fun changesWhileFrozenWaitForUnfreeze() {
        val list = FreezableArrayList<String>()
        list.add("a")
        list.freeze()
        list.add("b")
        list.remove("a")
        assertEquals(listOf("a"), list.toList())
        list.unfreeze()
        assertEquals(listOf("b"), list.toList())
    }

    @Test
    fun aQueuedClearRunsBeforeTheQueuedAdds() {
        val list = FreezableArrayList<String>()
        list.add("a")
        list.freeze()
        list.add("b")
        list.clear()
        list.unfreeze()
        assertEquals(listOf("b"), list.toList())
    }

    @Test
    fun aQueuedRemovalAlsoDropsAnItemAddedWhileFrozen() {
        val list = FreezableArrayList<String>()
        list.freeze()
        list.remove("b")
        list.add("b")
        list.unfreeze()
        assertEquals(emptyList<String>(), list.toList())
    }
}
