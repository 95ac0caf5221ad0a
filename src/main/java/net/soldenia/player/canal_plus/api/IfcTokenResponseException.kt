package net.soldenia.player.canal_plus.api

/** The IFC token response was missing, not valid JSON, or held neither a token nor an error. */
class IfcTokenResponseException(message: String) : Exception(message)
