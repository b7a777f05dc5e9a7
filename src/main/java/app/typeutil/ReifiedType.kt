package app.typeutil

// Reads a value of the reified type T from this source.
inline fun <reified T : Any> Source.readAs(): T = this.read(T::class.java)
