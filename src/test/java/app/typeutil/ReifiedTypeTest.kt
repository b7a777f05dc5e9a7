package app.typeutil

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * J11: readAs reads the reified type from the source that the caller hands in.
 */
class ReifiedTypeTest {

    private val source = object : Source {
        override fun <T> read(type: Class<T>): T = type.cast(
            when (type) {
                String::class.java -> "water"
                Integer::class.java -> 250
                else -> null
            }
        )
    }

    @Test
    fun readsEachTypeAsked() {
        val text: String = source.readAs()
        assertEquals("water", text)
        assertEquals(250, source.readAs<Int>())
    }
}
