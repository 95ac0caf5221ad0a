package app.ui.model

/** The error texts of errors.ErrorMapper, under the name that the purchase-code screens use. */
object ErrorMapper {

    @JvmStatic
    fun map(e: Throwable?): StrResource = errors.ErrorMapper.map(e)
}
