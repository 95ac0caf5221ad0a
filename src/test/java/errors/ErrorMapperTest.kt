/*
 * Checks that ErrorMapper.map gives the no-rights description only for an ApiException coded
 * "no_rights". Another API code, an IOException and null all fall back to api_error_message.
 */
package errors

import java.io.IOException
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException
import org.junit.Assert.assertEquals
import org.junit.Test

class ErrorMapperTest {

    @Test
    fun apiErrorsReadByTheirCodeAndTheRestAsTheServerMessage() {
        assertEquals(R.string.error_no_rights_description, ErrorMapper.map(ApiException(code = "no_rights")).resId)
        assertEquals(R.string.api_error_message, ErrorMapper.map(ApiException(code = "need_subscription")).resId)
        assertEquals(R.string.api_error_message, ErrorMapper.map(IOException()).resId)
        assertEquals(R.string.api_error_message, ErrorMapper.map(null).resId)
    }
}
