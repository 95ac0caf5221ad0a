package math.decimal

/** The powers of ten that fit in an Int: powers[n] is 10^n, for n in 0..9. */
object PowerTable {
    @JvmField
    val powers: IntArray = IntArray(10).also { table ->
        table[0] = 1
        for (n in 1 until table.size) table[n] = table[n - 1] * 10
    }
}
