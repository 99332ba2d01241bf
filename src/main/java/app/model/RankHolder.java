/*
 * Immutable holder for an integer rank set at construction.
 */
package app.model;

public class RankHolder {

    private int rank;

    public RankHolder(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }
}
