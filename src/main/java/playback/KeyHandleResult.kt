package playback

typealias KeyHandleResult = screen.KeyHandleResult
