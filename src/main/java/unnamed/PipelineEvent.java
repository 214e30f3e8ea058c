package unnamed;

/** An event that passes through an EventPipeline. */
public interface PipelineEvent {
}
