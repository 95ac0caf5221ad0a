package progress

typealias ProgressRingData = app.progress.ProgressRingData
