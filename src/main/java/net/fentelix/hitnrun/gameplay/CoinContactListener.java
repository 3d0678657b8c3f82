package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.physics.bullet.collision.ContactListener;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;


/**
 * Applies coin effects when the car touches a coin. Timers count coins collected, not time.
 */
class CoinContactListener extends ContactListener {
    final Base3dCar car;
    private int  shieldTimer;
    private int  boostTimer;

    CoinContactListener(Base3dCar car) {
        this.car = car;
    }


    /**
     * Every collected coin first counts down the active timers.
     */
    private void applyCoin(int type){

        // disable power ups if their active durations are finished
        if(shieldTimer > 0){
            shieldTimer--;
        }else {
            // The shield ends only when its timer is 0 and maxSpeed is still lowered.
            if(car.chaseCamera.maxSpeed != 350){
                car.shielded = false;
                car.chaseCamera.maxSpeed = 350;
            }
        }

        if(boostTimer > 0){
            boostTimer--;
        }else{
            car.boosted = false;
        }

        switch(type){
            case 1:
                /*
                  get one coin
                 */

                car.score++;
                // The boost check follows the countdown, so a multiplier doubles the next 19
                // coins.
                if(boostTimer > 0) ++car.score;
                break;

            case 2:
                /*
                  multiplier
                */

                car.boosted = true;
                boostTimer = 20;
                break;

            case 10:
                car.score+=10;
                if(boostTimer > 0) car.score+=10;
                break;

            case -2:
                car.stop();
                break;

            case -3:
                /*
                 set shield
                 */
                car.shielded = true;
                shieldTimer = 20;
                car.chaseCamera.maxSpeed = 280;
                break;

            case -4:

                // Score 21 becomes -29; at 20 or below the run ends.
                if(car.score > 20)
                car.score -= 50;
                else{
                    car.stop();
                }

                break;

            default:
                System.err.print("Unknow cointype value: "+type+"(Base3dCar.java:580)\n");
                break;
        }
    }


    @Override
    public boolean onContactAdded(btCollisionObject colObj0, int partId0, int index0, btCollisionObject colObj1, int partId1, int index1) {
        // coins carry a user value of 100 + their index in the coin list

        if(colObj0.getUserValue() >= 100 ){
            car.hitCoin = colObj0.getUserValue()-100;
        // Bullet may report the same pair several times; the lastHitCoin check applies a coin only
        // once.
        if( car.hitCoin != car.lastHitCoin ){

            //the method has to be applied before resetTransform() or else the coin score will not be added
            applyCoin(car.coins.get(car.hitCoin).getType());

            car.coins.get(car.hitCoin).resetTransform();
            car.dynamicsWorld.removeCollisionObject(colObj0);

            car.recycledCoins.add(car.hitCoin);

            car.lastHitCoin = car.hitCoin;

        }

        } else if( colObj1.getUserValue() >= 100 ){
            car.hitCoin = colObj1.getUserValue()-100;
        if( car.hitCoin != car.lastHitCoin ){

            //the method has to be applied before resetTransform() or else the coin score will not be added
            applyCoin(car.coins.get(car.hitCoin).getType());

            car.coins.get(car.hitCoin).resetTransform();
            car.dynamicsWorld.removeCollisionObject(colObj1);

            car.recycledCoins.add(car.hitCoin);

            car.lastHitCoin = car.hitCoin;

        }
        }

        return true;
    }

}
