/*
 * Fills a Koin module with twelve definitions: six view models built afresh on each request and
 * six repositories built once and shared. Each definition pairs a class with a factory object from
 * this package. That factory resolves its own dependencies from the scope at lookup time, so the
 * order of registration here does not set the order of construction. AppModule runs this once,
 * through the module builder, when it creates its module.
 */
package app.di;

import com.priredex.evrovel.viewModel.BoardViewModel;

import app.board.coroutines.AccountViewModel;
import app.board.coroutines.AllLevelViewModel;
import app.board.coroutines.HomeViewModel;
import app.board.coroutines.LeaderboardViewModel;
import app.board.coroutines.SignInViewModel;
import app.common.CoroutineUtils;
import app.repository.BoardRepository;
import app.repository.GemsRepository;
import app.repository.LevelsRepository;
import app.repository.ServiceHolder;
import app.repository.SignInRepository;
import app.repository.UserGamePlayRepository;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.androidx.viewmodel.dsl.ModuleExtKt;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.qualifier.Qualifier;

/**
 * A Kotlin one-argument function object, so the module builder can call it with the module under
 * construction as its argument.
 */
public final class AppModuleDefinition extends Lambda implements Function1 {
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

    public AppModuleDefinition() {
        // Declares arity one to the Kotlin Lambda base, matching Function1.
        super(1);
    }

    // View models are registered as factories and flagged as view models; repositories are singletons.
    @Override
    public Object invoke(Object receiver) {
        // The module builder passes in the Module being filled; any other type would fail this
        // cast.
        Module module = (Module) receiver;
        Intrinsics.checkNotNullParameter(module, "$receiver");
        BoardViewModelFactory boardViewModelFactory = BoardViewModelFactory.INSTANCE;
        // With both flags false, each definition takes the module's own settings. AppModule builds
        // the module with eager creation and override both off, so nothing is built until it is
        // first looked up.
        Options options = module.makeOptions(false, false);
        // Ties each definition to the module's root scope rather than to a named child scope.
        Qualifier scopeQualifier = module.getRootScope();
        // No secondary types, so the definition answers only to its exact class, not to supertypes
        // or interfaces.
        EmptyList emptyList = EmptyList.INSTANCE;
        // A null qualifier leaves the definition unnamed, which is what the factories' scope.get
        // calls match when they pass a null qualifier. Each definition gets its own Properties
        // map, so a flag written into one does not reach another.
        BeanDefinition definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(BoardViewModel.class), (Qualifier)null, (Function2)boardViewModelFactory, Kind.Factory, emptyList, options, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition);
        // Writes the view-model flag into this definition's properties; it has to run before
        // definition is reassigned below, or the flag lands on the wrong entry.
        ModuleExtKt.setIsViewModel(definition);
        ResultsViewModelFactory resultsViewModelFactory = ResultsViewModelFactory.INSTANCE;
        options = module.makeOptions(false, false);
        scopeQualifier = module.getRootScope();
        emptyList = EmptyList.INSTANCE;
        // LeaderboardViewModel gets a new instance per request, built with the shared
        // GemsRepository, UserGamePlayRepository and ServiceHolder.
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(LeaderboardViewModel.class), (Qualifier)null, (Function2)resultsViewModelFactory, Kind.Factory, emptyList, options, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition);
        ModuleExtKt.setIsViewModel(definition);
        SettingsViewModelFactory settingsViewModelFactory = SettingsViewModelFactory.INSTANCE;
        options = module.makeOptions(false, false);
        scopeQualifier = module.getRootScope();
        emptyList = EmptyList.INSTANCE;
        // SignInViewModel is built per request around the shared SignInRepository singleton.
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(SignInViewModel.class), (Qualifier)null, (Function2)settingsViewModelFactory, Kind.Factory, emptyList, options, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition);
        ModuleExtKt.setIsViewModel(definition);
        ProfileViewModelFactory profileViewModelFactory = ProfileViewModelFactory.INSTANCE;
        options = module.makeOptions(false, false);
        scopeQualifier = module.getRootScope();
        emptyList = EmptyList.INSTANCE;
        // HomeViewModel is built per request from four of the repository singletons:
        // UserGamePlayRepository, GemsRepository, SignInRepository and LevelsRepository.
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(HomeViewModel.class), (Qualifier)null, (Function2)profileViewModelFactory, Kind.Factory, emptyList, options, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition);
        ModuleExtKt.setIsViewModel(definition);
        HomeViewModelFactory homeViewModelFactory = HomeViewModelFactory.INSTANCE;
        options = module.makeOptions(false, false);
        scopeQualifier = module.getRootScope();
        emptyList = EmptyList.INSTANCE;
        // AllLevelViewModel takes the same four repositories as HomeViewModel, in a different
        // constructor order.
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(AllLevelViewModel.class), (Qualifier)null, (Function2)homeViewModelFactory, Kind.Factory, emptyList, options, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition);
        ModuleExtKt.setIsViewModel(definition);
        ShopViewModelFactory shopViewModelFactory = ShopViewModelFactory.INSTANCE;
        options = module.makeOptions(false, false);
        scopeQualifier = module.getRootScope();
        emptyList = EmptyList.INSTANCE;
        // AccountViewModel, like SignInViewModel, depends only on SignInRepository, so both
        // receive the same SignInRepository instance.
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(AccountViewModel.class), (Qualifier)null, (Function2)shopViewModelFactory, Kind.Factory, emptyList, options, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition);
        ModuleExtKt.setIsViewModel(definition);
        WordRepositoryFactory wordRepositoryFactory = WordRepositoryFactory.INSTANCE;
        options = module.makeOptions(false, false);
        scopeQualifier = module.getRootScope();
        emptyList = EmptyList.INSTANCE;
        // With Kind.Single, Koin builds this BoardRepository on first lookup and returns that same
        // instance afterwards, so every BoardViewModel shares it. Repositories get no view-model
        // flag.
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(BoardRepository.class), (Qualifier)null, (Function2)wordRepositoryFactory, Kind.Single, emptyList, options, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition);
        LocalDatabaseFactory localDatabaseFactory = LocalDatabaseFactory.INSTANCE;
        options = module.makeOptions(false, false);
        scopeQualifier = module.getRootScope();
        emptyList = EmptyList.INSTANCE;
        // LevelsRepository needs nothing from the scope, so it is a leaf of the graph;
        // BoardRepository, UserGamePlayRepository and three view models receive this one instance.
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(LevelsRepository.class), (Qualifier)null, (Function2)localDatabaseFactory, Kind.Single, emptyList, options, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition);
        RemoteApiFactory remoteApiFactory = RemoteApiFactory.INSTANCE;
        options = module.makeOptions(false, false);
        scopeQualifier = module.getRootScope();
        emptyList = EmptyList.INSTANCE;
        // ServiceHolder is likewise a leaf; UserGamePlayRepository and LeaderboardViewModel share
        // it.
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(ServiceHolder.class), (Qualifier)null, (Function2)remoteApiFactory, Kind.Single, emptyList, options, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition);
        GameStoreFactory gameStoreFactory = GameStoreFactory.INSTANCE;
        options = module.makeOptions(false, false);
        scopeQualifier = module.getRootScope();
        emptyList = EmptyList.INSTANCE;
        // UserGamePlayRepository depends on LevelsRepository and ServiceHolder, so its first
        // lookup builds those two first if they do not exist yet.
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(UserGamePlayRepository.class), (Qualifier)null, (Function2)gameStoreFactory, Kind.Single, emptyList, options, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition);
        SettingsFactory settingsFactory = SettingsFactory.INSTANCE;
        options = module.makeOptions(false, false);
        scopeQualifier = module.getRootScope();
        emptyList = EmptyList.INSTANCE;
        // GemsRepository and SignInRepository, below, need nothing from the scope; their factories
        // call no-argument constructors.
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(GemsRepository.class), (Qualifier)null, (Function2)settingsFactory, Kind.Single, emptyList, options, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition);
        PreferencesFactory preferencesFactory = PreferencesFactory.INSTANCE;
        options = module.makeOptions(false, false);
        scopeQualifier = module.getRootScope();
        emptyList = EmptyList.INSTANCE;
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(SignInRepository.class), (Qualifier)null, (Function2)preferencesFactory, Kind.Single, emptyList, options, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition);
        // Returns Unit because the builder expects a Kotlin function returning Unit; all the work
        // lies in what was added to the module.
        return Unit.INSTANCE;
    }
}
