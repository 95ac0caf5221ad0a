/*
 * Pairs a value with the id of the player it came from; equality and hashCode cover both fields,
 * so equal pairs compare and hash alike.
 */
package app.player7

class PlayerData2<T>(val data : T, val playerId: String) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PlayerData2<*>) return false
		if (playerId != other.playerId) return false
		if (data != other.data) return false
		return true
	}

	override fun hashCode(): Int {
		var result = playerId.hashCode()
		result = 31 * result + data.hashCode()
		return result
	}

	override fun toString(): String {
		return "PlayerData(playerId=$playerId, data=$data)"
	}
}
