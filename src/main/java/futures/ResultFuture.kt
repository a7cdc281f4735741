package futures

import java.util.concurrent.CompletableFuture

/** The future result of a load. */
class ResultFuture : CompletableFuture<Any?>()
