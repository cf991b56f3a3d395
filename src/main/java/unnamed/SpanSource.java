package unnamed;

public class SpanSource {

    public boolean flag;
}
