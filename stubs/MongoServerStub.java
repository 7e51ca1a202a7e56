// Stand-in for a MongoDB server: mongo-java-server in memory on localhost:27017, for running the service by hand.
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoServerStub {

  public static void main(final String[] args) throws InterruptedException {
    new MongoServer(new MemoryBackend()).bind("localhost", 27017);
    Thread.currentThread().join();
  }
}
