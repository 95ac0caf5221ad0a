package activities

import androidx.appcompat.app.AppCompatActivity

/** Base of the screens that need no parental code of their own (the multi-programme screen): a plain app activity. */
abstract class PibApiUserActivity : AppCompatActivity()
