package track

/** The plan the engine picks for each track. */
enum class PipelineMode { PASS_THROUGH, DECODE_SCALE_ENCODE, COMPUTE, DISABLED }
