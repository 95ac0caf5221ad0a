package errors

import java.io.IOException
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException
import org.junit.Assert.assertEquals
import org.junit.Test

class ErrorMapperTest {

    @Test
    fun networkFailuresReadAsFailedConnection() {
        assertEquals(R.string.error_connection_impossible, ErrorMapper.map(IOException()).resId)
        assertEquals(R.string.error_connection_impossible, ErrorMapper.map(ApiException(cause = IOException())).resId)
    }

    @Test
    fun apiErrorsReadAsServerErrorAndTheRestAsGeneric() {
        assertEquals(R.string.error_api, ErrorMapper.map(ApiException(code = "need_subscription")).resId)
        assertEquals(R.string.error_generic, ErrorMapper.map(IllegalStateException()).resId)
        assertEquals(R.string.error_generic, ErrorMapper.mapError(null).resId)
    }
}
