package unnamed;

/**
 * Made by the model decoder where the data ends with the optional trailing block (three shorts
 * and a smart); the decoder skips that block and keeps nothing of it.
 */
class ModelHelper {
}
