package data;

/**
 * The repository that PlayerComponent.getRepository returns.
 */
public interface DataRepository {
}
