package unnamed;

/**
 * A serial descriptor's table of elements: its own name, and the name and descriptor of each
 * element. It prints as its name followed by each element as "name: type".
 */
public final class ElementTable {
    public final String name;
    public final String[] names;
    public final ElementTable[] elements;

    public ElementTable(String name, String[] names, ElementTable[] elements) {
        this.name = name;
        this.names = names;
        this.elements = elements;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        CallbackInvoker element = new CallbackInvoker(this, (byte) 1);
        StringBuilder text = new StringBuilder(name).append('(');
        for (int i = 0; i < names.length; i++) {
            text.append(i == 0 ? "" : ", ").append(element.invoke(i));
        }
        return text.append(')').toString();
    }
}
