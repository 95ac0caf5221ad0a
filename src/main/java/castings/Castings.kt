package castings

import app.core.misc.joinActors as joinActorNames
import app.core.misc.joinDirectors as joinDirectorNames
import net.soldenia.core.repository.model.Casting

/** The directors' names among [castings], comma-joined; null when there are none. */
fun joinDirectors(castings: List<*>): String? = castings.filterIsInstance<Casting>().joinDirectorNames()

/** The other credits' names among [castings], comma-joined; null when there are none. */
fun joinActors(castings: List<*>): String? = castings.filterIsInstance<Casting>().joinActorNames()
