/*
 * Keeps key-value pairs in insertion order on a doubly linked list of Node entries, found by
 * linear scan. Each iterator handed out by iterator() is registered in the weak listeners map, and
 * remove() shows the node to every registered listener before unlinking it, so iterators can step
 * past it and keep walking. put never replaces an existing value.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 基于双向链表的映射，按插入顺序保存键值对
 * 删除节点时会通知所有尚存的迭代器，因此遍历过程中可以安全地删除元素
 */
public class ObservableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * Keys are the live listeners and the values are unused placeholders; WeakHashMap drops an
     * iterator once nothing else references it, so finished iterations need no unregistering.
     */
    public final WeakHashMap<NodeListener<K, V>, Boolean> listeners = new WeakHashMap();
    public Node<K, V> head;
    public Node<K, V> tail;
    public int size = 0;

    public ObservableLinkedMap() {
    }

    /**
     * Walks from head comparing with equals on each stored key and returns the first match or
     * null, so lookup cost grows with size.
     */
    public Node<K, V> findNode(K key) {
        for(Node<K, V> node = this.head; node != null; node = node.next) {
            if (node.key.equals(key)) {
                return node;
            }
        }

        return null;
    }


    public V put(K key, V value) {
        Node<K, V> node = this.findNode(key);
        if (node != null) {
            // 如果存在相同的 key，只返回当前的 value
            return node.value;
        } else {
            Node<K, V> newNode = new Node(key, value);
            this.size = this.size + 1;
            // A new node always goes at the tail; an empty list, with tail null, makes it both
            // head and tail, and a new key returns null.
            if (this.tail == null) {
                this.head = newNode;
                this.tail = newNode;
            } else {
                this.tail.next = newNode;
                newNode.prev = this.tail;
                this.tail = newNode;
            }

            return null;
        }
    }

    public V remove(K key) {
        Node<K, V> node = this.findNode(key);
        if (node == null) {
            return null;
        } else {
            this.size = this.size - 1;
            // 通知监听器 node 被删除了
            if (!this.listeners.isEmpty()) {
                Set<NodeListener<K, V>> listeners = this.listeners.keySet();
                Iterator iterator = listeners.iterator();

                while(iterator.hasNext()) {
                    NodeListener<K, V> listener = (NodeListener)iterator.next();
                    listener.onNodeRemoved(node);
                }
            }

            // Unlinking comes only after every listener has seen the node with its links intact;
            // an iterator positioned on it still needs its next and prev pointers to find a
            // neighbour.
            Node<K, V> prev = node.prev;
            Node<K, V> next = node.next;
            if (prev != null) {
                prev.next = next;
            } else {
                this.head = next;
            }

            // A null next means the node was the tail, so tail moves back to prev; removing the
            // only node leaves head and tail both null.
            if (node.next != null) {
                node.next.prev = prev;
            } else {
                this.tail = prev;
            }

            node.next = null;
            node.prev = null;
            return node.value;
        }
    }

    // 逐个遍历比较两个映射中的元素
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ObservableLinkedMap)) {
            return false;
        } else {
            ObservableLinkedMap<?, ?> other = (ObservableLinkedMap)o;
            // Maps of different sizes are unequal without walking; otherwise entries are compared
            // pairwise in list order with Node.equals, so the same pairs in a different order make
            // the maps unequal.
            if (this.size != other.size) {
                return false;
            } else {
                Iterator<Map.Entry<K, V>> it1 = this.iterator();
                Iterator it2 = other.iterator();

                while(true) {
                    if (it1.hasNext() && it2.hasNext()) {
                        Map.Entry<K,V> o1 = (Map.Entry)it1.next();
                        Object o2 = it2.next();
                        if (o1 == null ? o2 == null : o1.equals(o2)) {
                            continue;
                        }
                        return false;
                    }
                    return !it1.hasNext() && !it2.hasNext();
                }
            }
        }
    }

    // 遍历求和所有元素的 hash code
    @Override
    public final int hashCode() {
        int result = 0;
        Map.Entry entry;
        // Sums the entry hash codes, so order does not affect the result, and maps that equals
        // accepts share the same sum.
        for(Iterator iterator = this.iterator(); iterator.hasNext(); result += entry.hashCode()) {
            entry = (Map.Entry)iterator.next();
        }

        return result;
    }

    // 返回默认的前向遍历迭代器
    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        // Bounded by the current tail, so entries put after this call are not visited; registering
        // it lets later removals adjust its position, and an empty map gives a null head so
        // hasNext is false at once.
        NodeIterator it = new ObservableLinkedMap.ForwardIterator(this.head, this.tail);
        this.listeners.put(it, Boolean.FALSE);
        return it;
    }

    // 遍历对象 toString() 逐个追加
    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder("[");

        for(Iterator<Map.Entry<K,V>> itr = this.iterator(); itr.hasNext(); ) {
            Map.Entry<K, V> entry = itr.next();
            result.append(entry.toString());
            if (itr.hasNext()) {
                result.append(", ");
            }
        }

        return result.append("]").toString();
    }

    // node 变化的监听
    public abstract static class NodeListener<K, V> {
        public NodeListener() {
        }

        public abstract void onNodeRemoved(Node<K, V> var1);
    }

    // 双向链表的节点
    public static final class Node<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public Node<K, V> next;
        public Node<K, V> prev;

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            } else {
                if (o instanceof ObservableLinkedMap.Node) {
                    ObservableLinkedMap.Node node = (ObservableLinkedMap.Node)o;
                    if (this.key.equals(node.key) && this.value.equals(node.value)) {
                        return true;
                    }
                }

                return false;
            }
        }

        @Override
        public final K getKey() {
            return this.key;
        }

        @Override
        public final V getValue() {
            return this.value;
        }

        @Override
        public final V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final int hashCode() {
            // XOR of the key and value hash codes, the form Map.Entry uses; equals above matches
            // only other Node instances.
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override
        public final String toString() {
            return this.key + "=" + this.value;
        }
    }

    // 在起始节点与末尾节点之间遍历的迭代器，不支持 it.remove()
    public abstract static class NodeIterator<K, V> extends NodeListener<K, V> implements Iterator {
        /**
         * lastNode bounds the walk: next stops advancing after returning it, and a null lastNode
         * also ends the walk after the current node.
         */
        public ObservableLinkedMap.Node<K, V> lastNode;
        public ObservableLinkedMap.Node<K, V> nextNode;

        public NodeIterator(ObservableLinkedMap.Node<K, V> startAt, ObservableLinkedMap.Node<K, V> lastNode) {
            this.lastNode = lastNode;
            this.nextNode = startAt;
        }

        @Override
        public final void onNodeRemoved(ObservableLinkedMap.Node<K, V> node) {
            // Worked case, list A, B, C with nextNode B and lastNode C: removing B moves nextNode
            // to C, since B's links are still intact when notified. Removing C while both fields
            // point at it clears both and ends iteration. Removing C while nextNode is A only
            // pulls lastNode back to B.
            if (this.lastNode == node && node == this.nextNode) {
                this.nextNode = null;
                this.lastNode = null;
            }

            if (this.lastNode == node) {
                this.lastNode = this.predecessorOf(this.lastNode);
            }

            if (this.nextNode == node) {
                this.nextNode = this.nextNode != this.lastNode && this.lastNode != null ? this.successorOf(this.nextNode) : null;
            }

        }

        public ObservableLinkedMap.Node<K, V> predecessorOf(ObservableLinkedMap.Node<K, V> node) {
            return node.prev;
        }

        public ObservableLinkedMap.Node<K, V> successorOf(ObservableLinkedMap.Node<K, V> node) {
            return node.next;
        }

        @Override
        public final boolean hasNext() {
            return this.nextNode != null;
        }

        // 根据链表的指针从 next 或 prev 取下一个节点
        @Override
        public final Object next() {
            ObservableLinkedMap.Node node = this.nextNode;
            // The walk never goes past lastNode, because advancing stops once the node being
            // returned is lastNode.
            this.nextNode = this.nextNode == this.lastNode || this.lastNode == null ? null : this.successorOf(this.nextNode);
            return node;
        }
    }

    // 从 head 向后遍历，当前节点被删除时退回到前一个节点
    public final class ListenerIterator extends NodeListener<K, V> implements Iterator {
        /**
         * current is the node last returned, and atStart means the next call should return head.
         */
        public ObservableLinkedMap.Node<K, V> current;
        public boolean atStart = true;

        public ListenerIterator() {
        }

        @Override
        public final void onNodeRemoved(ObservableLinkedMap.Node<K, V> node) {
            // Stepping back to the predecessor makes the following next read prev.next, which
            // after unlinking is the removed node's successor. Example: A, B, C with current B;
            // removing B sets current to A, and next then returns C. Removing the head nulls
            // current, so iteration restarts from the new head.
            if (node == this.current) {
                this.current = this.current.prev;
                this.atStart = this.current == null;
            }

        }

        @Override
        public final boolean hasNext() {
            // Unlike NodeIterator it follows live links, so nodes put after iteration began are
            // still reached.
            if (this.atStart) {
                return ObservableLinkedMap.this.head != null;
            } else {
                return this.current != null && this.current.next != null;
            }
        }

        @Override
        public final Object next() {
            if (this.atStart) {
                this.atStart = false;
                this.current = ObservableLinkedMap.this.head;
            } else {
                this.current = this.current != null ? this.current.next : null;
            }

            return this.current;
        }
    }

    /**
     * Swapping the two hooks makes the walk follow prev links from startAt toward lastNode, and a
     * removed lastNode is replaced by its next neighbour.
     */
    public static final class BackwardIterator<K, V> extends NodeIterator<K, V> {
        @Override
        public final ObservableLinkedMap.Node<K, V> predecessorOf(ObservableLinkedMap.Node<K, V> node) {
            return node.next;
        }

        @Override
        public final ObservableLinkedMap.Node<K, V> successorOf(ObservableLinkedMap.Node<K, V> node) {
            return node.prev;
        }

        public BackwardIterator(ObservableLinkedMap.Node<K, V> startAt, ObservableLinkedMap.Node<K, V> lastNode) {
            super(startAt, lastNode);
        }
    }

    public static final class ForwardIterator<K, V> extends NodeIterator<K, V> {
        public ForwardIterator(ObservableLinkedMap.Node<K, V> startAt, ObservableLinkedMap.Node<K, V> lastNode) {
            super(startAt, lastNode);
        }
    }
}
